/*
 * Keeps the avatar, name and selection mark views of one friend row for GroupFriendAdapter and
 * tags the row with itself so recycled rows skip findViewById. The adapter shows or hides the mark
 * for each friend on every bind.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FriendHolder {
    ImageView avatar;
    TextView name;
    ImageView selectedMark;
    final GroupFriendAdapter adapter;

    public FriendHolder(GroupFriendAdapter friendAdapter, View view) {
        adapter = friendAdapter;
        this.avatar = ((ImageView) view.findViewById(R.id.invite_friend_avatar));
        this.name = ((TextView) view.findViewById(R.id.invite_friend_name));
        this.selectedMark = ((ImageView) view.findViewById(R.id.iv_selected));
        view.setTag(this);
    }
}
