/*
 * Pages GroupFriendListActivity's pull-to-refresh list. Pulling down reloads page 1 and resets the
 * hidden-member count; pulling up loads the next page only while the server total exceeds the
 * loaded rows. Without a network connection, both directions only end the refresh and show a
 * toast.
 */
package com.bridalia.youfan.useractivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.bridalia.common.util.NetwopkUtil;

class GroupFriendRefreshListener implements OnRefreshListener2 {
	final GroupFriendListActivity activity;
	
	GroupFriendRefreshListener(GroupFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if(!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
			// Ending the refresh is queued on the activity's handler instead of being called
			// inside this callback.
			activity.handler.post(new RefreshCompleteRunnable(this));
			activity.showToast("请您检查网络");
			return;
		}
		activity.page = 1;
		// maxPage is reset because page 1 recounts the hidden members from zero.
		activity.maxPage = 0;
		activity.loadFriends();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if(!NetwopkUtil.isNetworkConnected(activity.activity.getApplicationContext())) {
			activity.handler.post(new RefreshCompleteRunnable(this));
			activity.showToast("请您检查网络");
			return;
		}
		// Shown rows plus hidden members are compared with the total. For example, a total of 20
		// with 15 shown and 3 hidden gives 18 < 20, so the next page is requested.
		if(activity.offset > activity.friends.size() + activity.maxPage) {
			activity.page ++;
			activity.loadFriends();
		}
		else {
			activity.handler.post(new RefreshCompleteRunnable(this));
			activity.showToast("没有更多数据");
		}
	}

}
