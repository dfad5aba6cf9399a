/*
 * Ends the pull-to-refresh state of the group friend list; GroupFriendRefreshListener posts it
 * whenever it starts no load.
 */
package com.bridalia.youfan.useractivity;

class RefreshCompleteRunnable implements Runnable {
	final GroupFriendRefreshListener owner;
	
	RefreshCompleteRunnable(GroupFriendRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.listView.onRefreshComplete();
	}

}
