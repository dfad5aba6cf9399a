/*
 * Drives paging for FriendInDinnerActivity's pull-to-refresh list. Pulling down resets page to 1,
 * clears the events, updates the last-refresh label and reloads. Pulling up asks for the next page
 * only while the dinner's count exceeds the events held. Without a network, or when no events
 * remain, it posts InDinnerRefreshCompleteTask so the refresh indicator stops, and shows a toast.
 */
package com.bridalia.youfan.useractivity;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.bridalia.common.util.NetwopkUtil;

class InDinnerRefreshListener implements OnRefreshListener2 {
	final FriendInDinnerActivity activity;
	
	InDinnerRefreshListener(FriendInDinnerActivity friendInDinnerActivity) {
		this.activity = friendInDinnerActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

		if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
			// The completion is queued on the handler instead of called inline, so it runs after
			// this refresh callback has returned.
			activity.handler.post(new InDinnerRefreshCompleteTask(
					this));
			activity.showToast("请您检查网络");
		} else {
			// Clearing and resetting page before loadEvents makes the reply take the first-page
			// path, which replaces the list.
			activity.attendedEvents.clear();
			activity.page = 1;
			String label = DateUtils.formatDateTime(activity.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					"上次刷新时间：" + label);
			activity.loadEvents();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

		if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {

			activity.handler.post(new InDinnerRefreshCompleteTask(
					this));
			activity.showToast("请您检查网络");
		} else {
			// count is the total from the last reply; with a count of 25 and 20 events held, page
			// 2 becomes page 3 and loads, while 20 of 20 ends the refresh with a toast.
			if (activity.dinner.getCount() > activity.attendedEvents.size()) {

				activity.page = activity.page + 1;
				activity.loadEvents();
			} else {
				activity.handler.post(new InDinnerRefreshCompleteTask(
						this));
				activity.showToast("没有更多饭局");
			}
		}
		
		
	}

}
