/*
 * Ends the pull-to-refresh animation on hostsList; EventListRefreshListener posts it through the
 * activity handler when no load starts.
 */
package com.bridalia.youfan.useractivity;

class CompleteEventRefreshRunnable implements Runnable {
	final EventListRefreshListener listener;
	
	CompleteEventRefreshRunnable(EventListRefreshListener listener){
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.hostsList.onRefreshComplete();
	}

}
