/*
 * Holds the avatar, name and status views of one friend row, looked up once by id. It also stores
 * itself as the row's tag, so callers can get it back with getTag.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.youfan.R;

class FriendViewHolder {
	
	final InviteFriendAdapter adapter;
	
    ImageView avatarView;
    TextView nameView;
    TextView statusView;

    public FriendViewHolder(InviteFriendAdapter adapter, View view) {
    	this.adapter = adapter;
        avatarView = (ImageView) view.findViewById(R.id.friend_avatar);
        nameView = (TextView) view.findViewById(R.id.friend_name);
        statusView = (TextView) view.findViewById(R.id.friend_status);
        view.setTag(this);
    }
}
