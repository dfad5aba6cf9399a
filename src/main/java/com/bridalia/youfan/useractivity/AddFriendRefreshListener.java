/*
 * Drives paging of the friend search results in a pull-to-refresh list. Pulling down clears the
 * activity's results, resets page to 1 and requests again. Pulling up raises page and requests
 * only while the member's user count exceeds the results already held. With no network, or with
 * nothing left to load, it posts a FriendSearchRefreshCompleteRunnable to the activity's handler
 * instead of requesting, and shows a toast.
 */
package com.bridalia.youfan.useractivity;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

class AddFriendRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final AddFriendSearchResultActivity activity;

	AddFriendRefreshListener(AddFriendSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
			activity.handler.post(new FriendSearchRefreshCompleteRunnable(this));
			activity.showToast("请您检查网络");
		} else {
			// 从第一页重新加载
			activity.results.clear();
			activity.page = 1;
			// The "last refreshed" label in the pull header shows the current date and time in
			// abbreviated form.
			String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间：" + label);
			activity.requestSearch();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
			activity.handler.post(new FriendSearchRefreshCompleteRunnable(this));
			activity.showToast("请您检查网络");
		} else {
			// Example: a user count of 45 with 40 results held loads the next page; with all 45
			// held, the list stops and reports there is no more data.
			if (activity.member.getUser_count() > activity.results.size()) {
				activity.page++;
				activity.requestSearch();
			} else {
				activity.handler.post(new FriendSearchRefreshCompleteRunnable(this));
				activity.showToast("没有更多数据");
			}
		}
	}
}
