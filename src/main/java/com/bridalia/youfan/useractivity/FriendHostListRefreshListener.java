/*
 * Pages the followed-hosts list (favoritesList) of UserFriendInfoNewActivity. Pull-down resets
 * hostsPage to 1 and calls loadFollowedHosts; pull-up advances hostsPage while more hosts remain.
 * When offline or at the end, it posts CompleteHostRefreshRunnable to stop the indicator.
 */
package com.bridalia.youfan.useractivity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.bridalia.common.util.NetwopkUtil;

class FriendHostListRefreshListener implements OnRefreshListener2<ListView> {

	final UserFriendInfoNewActivity activity;
	
	FriendHostListRefreshListener(UserFriendInfoNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (!NetwopkUtil.isNetworkConnected(activity.activity.getApplicationContext())) {
			activity.handler.post(new CompleteHostRefreshRunnable(this));
			activity.showToast("请您检查网络");
		} else {
			// Items are not cleared here; AttentionHostsCallback clears favoritesItems when page 1
			// returns a non-empty result.
			activity.hostsPage = 1;
			activity.loadFollowedHosts();
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (!NetwopkUtil.isNetworkConnected(activity.activity.getApplicationContext())) {
			activity.handler.post(new CompleteHostRefreshRunnable(this));
			activity.showToast("请您检查网络");
		} else {
			// Another page loads while fewer hosts are held than hostsOffset, the server total.
			if(activity.favoritesItems.size() < activity.hostsOffset) {
				activity.hostsPage ++;
				activity.loadFollowedHosts();
			} else {
				// At the end of the list no toast is shown; only the indicator is stopped.
				activity.handler.post(new CompleteHostRefreshRunnable(this));
			}
		}
	}
	

}
