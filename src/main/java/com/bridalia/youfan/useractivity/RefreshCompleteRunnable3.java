package com.bridalia.youfan.useractivity;

/**
 * Stops the event list's refresh indicator when run on the handler.
 */
class RefreshCompleteRunnable3 implements Runnable {

	private final EventRefreshListener eventRefreshListener;

	RefreshCompleteRunnable3(EventRefreshListener eventRefreshListener) {
		this.eventRefreshListener = eventRefreshListener;
	}

	@Override
	public void run() {
		eventRefreshListener.activity.eventList.onRefreshComplete();
	}
}
