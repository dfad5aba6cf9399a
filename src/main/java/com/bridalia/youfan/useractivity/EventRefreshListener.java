/*
 * Handles both pull directions on the online-event list in the same way. With a network connection
 * it reloads events through the activity; without one it shows a network toast and completes the
 * refresh.
 */
package com.bridalia.youfan.useractivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

class EventRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final HostOnlineEventActivity activity;

	EventRefreshListener(HostOnlineEventActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
			// Completion goes through a runnable posted to the activity's handler instead of being
			// called inside this callback.
			activity.handler.post(new OnlineEventRefreshCompleteRunnable(this));
			activity.showToast("请您检查网络");
		} else {
			activity.loadEvents();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
			activity.handler.post(new OnlineEventRefreshCompleteRunnable(this));
			activity.showToast("请您检查网络");
		} else {
			activity.loadEvents();
		}
	}

}
