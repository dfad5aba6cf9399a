/*
 * Stops the refresh indicator on the static HomeFragment.listView when run on the fragment's
 * handler.
 */
package app.home;

class RefreshCompleteTask implements Runnable {
	final HomeRefreshListener refreshListener;
	RefreshCompleteTask(HomeRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void run() {
		HomeFragment.listView.onRefreshComplete();
	}
}
