/*
 * Ends the pull-to-refresh animation on momentsList; FriendMomentsRefreshListener posts it to the
 * activity handler when it skips loading.
 */
package com.bridalia.youfan.useractivity;

class CompleteFriendRefreshRunnable implements Runnable {
	final FriendMomentsRefreshListener listener;
	
	CompleteFriendRefreshRunnable(FriendMomentsRefreshListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.momentsList.onRefreshComplete();
	}

}
