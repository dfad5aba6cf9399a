/*
 * Receives the friend and row position chosen for deletion in FriendAdapter.
 */
package app.adapter;

import com.bridalia.common.entity.Friend;

public interface FriendDeleteListener
{
	public void delete(Friend friend, int position);
}
