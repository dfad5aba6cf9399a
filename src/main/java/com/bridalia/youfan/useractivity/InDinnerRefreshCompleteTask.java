/*
 * Runnable that ends the pull-to-refresh animation on FriendInDinnerActivity's list view;
 * InDinnerRefreshListener posts it through the activity's handler.
 */
package com.bridalia.youfan.useractivity;

class InDinnerRefreshCompleteTask implements Runnable {
	final InDinnerRefreshListener listener;
	
	InDinnerRefreshCompleteTask(InDinnerRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.listView.onRefreshComplete();
	}

}
