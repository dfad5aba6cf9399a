/*
 * Ends the pull-to-refresh animation on favoritesList; FriendHostListRefreshListener posts it to
 * the activity handler when no further hosts are loaded.
 */
package com.bridalia.youfan.useractivity;

class CompleteHostRefreshRunnable implements Runnable {

	final FriendHostListRefreshListener listener;
	
	CompleteHostRefreshRunnable(FriendHostListRefreshListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.favoritesList.onRefreshComplete();
	}

}
