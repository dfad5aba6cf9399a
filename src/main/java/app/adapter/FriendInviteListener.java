/*
 * Click listener that hands its friend to the owning InviteFriendAdapter's listener, which decides
 * how to invite.
 */
package app.adapter;

import android.view.View;

import com.bridalia.common.entity.Friend;

class FriendInviteListener implements View.OnClickListener {

	final Friend friend;
	final InviteFriendAdapter adapter;

	FriendInviteListener(InviteFriendAdapter adapter, Friend friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onInviteFriend(friend);
	}
}
