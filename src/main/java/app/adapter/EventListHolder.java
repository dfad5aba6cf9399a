package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the row's child views so a recycled row can skip findViewById. The adapter gets the
 * holder back through the view's tag.
 */
class EventListHolder {
    ImageView cover;
    TextView name;
    TextView subtitle;
    TextView date;
    RelativeLayout layout;
    final FriendAdapter adapter;

    public EventListHolder(FriendAdapter friendAdapter, View paramView) {
        adapter = friendAdapter;
        this.cover = ((ImageView) paramView.findViewById(R.id.friend_item_cover));
        this.name = ((TextView) paramView.findViewById(R.id.friend_item_name));
        this.subtitle = ((TextView) paramView.findViewById(R.id.tv_evaluation));
        this.date = ((TextView) paramView.findViewById(R.id.tv_display_date));
        this.layout = ((RelativeLayout) paramView.findViewById(R.id.rl_item));
        // Stores this holder on the row so a recycled convertView can be cast back to it.
        paramView.setTag(this);
    }
}
