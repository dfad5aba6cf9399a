/*
 * Looks up and keeps the cover, name, subtitle, date and container views of one row for
 * FriendAdapter, then tags the row with itself so a recycled row can be rebound without new
 * findViewById calls. Each cast must match the view type in the layout.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class EventListHolder {
    ImageView cover;
    TextView name;
    TextView subtitle;
    TextView date;
    RelativeLayout layout;
    final FriendAdapter adapter;

    public EventListHolder(FriendAdapter friendAdapter, View view) {
        adapter = friendAdapter;
        this.cover = ((ImageView) view.findViewById(R.id.friend_item_cover));
        this.name = ((TextView) view.findViewById(R.id.friend_item_name));
        this.subtitle = ((TextView) view.findViewById(R.id.tv_evaluation));
        this.date = ((TextView) view.findViewById(R.id.tv_display_date));
        this.layout = ((RelativeLayout) view.findViewById(R.id.rl_item));
        view.setTag(this);
    }
}
