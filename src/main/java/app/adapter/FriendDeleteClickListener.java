/*
 * Reports a tap on a friend row's subtitle to the adapter's FriendDeleteListener, passing the
 * friend and the row position fixed when the row was bound.
 */
package app.adapter;

import android.view.View;

import com.bridalia.common.entity.Friend;

class FriendDeleteClickListener implements View.OnClickListener
{
	final Friend friend;
	final int position;
	final FriendAdapter adapter;
	
	FriendDeleteClickListener(FriendAdapter adapter,Friend friend,int position)
	{
		this.adapter = adapter;
		this.friend = friend;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		adapter.listener.delete(friend, position);
	}
}
