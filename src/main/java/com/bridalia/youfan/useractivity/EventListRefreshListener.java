/*
 * Drives paging of the events list (hostsList) in UserFriendInfoNewActivity. Pull-down resets to
 * page 1, stamps the last-updated label and reloads; pull-up loads the next favoritesPage while
 * the server total in favoriteEvent exceeds the items held. When offline or at the end, it posts
 * CompleteEventRefreshRunnable so the refresh indicator stops, then shows a toast.
 */
package com.bridalia.youfan.useractivity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.bridalia.common.util.NetwopkUtil;

class EventListRefreshListener implements OnRefreshListener2<ListView> {
	final UserFriendInfoNewActivity activity;
	
	EventListRefreshListener(UserFriendInfoNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
			activity.handler.post(new CompleteEventRefreshRunnable(this));
			activity.showToast("请您检查网络");
		} else {
			// Clearing the list and setting favoritesPage to 1 makes FavoriteEventsCallback
			// replace the list rather than append to it.
			activity.hostsItems.clear();
			activity.favoritesPage = 1;
			
			String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间：" + label);
			
			activity.loadFavorites();
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
			activity.handler.post(new CompleteEventRefreshRunnable(this));
			activity.showToast("请您检查网络");
		} else {
			// For example, a count of 30 with 20 items loaded fetches another page, while 30 of 30
			// stops. favoriteEvent must already be set by an earlier successful load.
			if(activity.favoriteEvent.getCount() > activity.hostsItems.size()) {
				activity.favoritesPage ++;
				activity.loadFavorites();
			}else {
				activity.handler.post(new CompleteEventRefreshRunnable(this));
				activity.showToast("没有更多饭局");
			}
		}
	}
	

}
