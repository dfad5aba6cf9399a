package com.bridalia.youfan.useractivity;

/**
 * Ends the pull-to-refresh state on the in-dinner list view.
 */
class RefreshCompleteTask2 implements Runnable {
	final InDinnerRefreshListener listener;
	
	RefreshCompleteTask2(InDinnerRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.listView.onRefreshComplete();
	}

}
