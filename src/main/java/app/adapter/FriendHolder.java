package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the avatar, name and selection mark for a friend row. It is stored as the row's tag for
 * reuse.
 */
class FriendHolder {
    ImageView avatar;
    TextView name;
    ImageView selectedMark;
    final GroupFriendAdapter adapter;

    public FriendHolder(GroupFriendAdapter paramMyAdapter, View paramView) {
        adapter = paramMyAdapter;
        this.avatar = ((ImageView) paramView.findViewById(R.id.invite_friend_avatar));
        this.name = ((TextView) paramView.findViewById(R.id.invite_friend_name));
        this.selectedMark = ((ImageView) paramView.findViewById(R.id.iv_selected));
        paramView.setTag(this);
    }
}
