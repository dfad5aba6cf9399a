/*
 * Callback through which a list passes a friend chosen for invitation to its owner.
 */
package app.adapter;

import com.bridalia.common.entity.Friend;

public interface OnInviteListener {
	public void onInviteFriend(Friend friend);
}
