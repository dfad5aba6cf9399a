/*
 * Caches the avatar, name and description views of one followed-host row so
 * FriendAttentionHostAdapter can rebind a recycled row without looking them up again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AttentionHostHolder {

    ImageView avatar;
    TextView name;
    TextView description;
    final FriendAttentionHostAdapter adapter;

    public AttentionHostHolder(FriendAttentionHostAdapter hostAdapter,
                               View view) {
        this.adapter = hostAdapter;
        this.avatar = ((ImageView) view.findViewById(R.id.concerned_host_avatar));
        this.name = ((TextView) view.findViewById(R.id.concerned_host_name));
        this.description = ((TextView) view.findViewById(R.id.tv_description));

        // Stored as the row's tag, which getView reads back from a recycled convertView.
        view.setTag(this);
    }
}
