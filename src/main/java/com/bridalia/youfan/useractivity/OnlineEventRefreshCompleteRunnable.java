/*
 * Ends the pull-to-refresh state of the online-event list; it is posted when a refresh is skipped
 * for lack of network.
 */
package com.bridalia.youfan.useractivity;

class OnlineEventRefreshCompleteRunnable implements Runnable {

	private final EventRefreshListener eventRefreshListener;

	OnlineEventRefreshCompleteRunnable(EventRefreshListener eventRefreshListener) {
		this.eventRefreshListener = eventRefreshListener;
	}

	@Override
	public void run() {
		eventRefreshListener.activity.eventList.onRefreshComplete();
	}
}
