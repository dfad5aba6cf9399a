/*
 * Pages the momentsList of UserFriendInfoNewActivity, which FriendRequestMessagesCallback fills.
 * Pull-down clears momentsItems, resets momentsPage to 1, stamps the last-updated label and calls
 * loadMoments; pull-up increments momentsPage and loads while fewer items are held than
 * momentsOffset. When offline or at the end, it posts CompleteFriendRefreshRunnable so the
 * indicator stops, then shows a toast.
 */
package com.bridalia.youfan.useractivity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.bridalia.common.util.NetwopkUtil;

class FriendMomentsRefreshListener implements OnRefreshListener2<ListView> {
	final UserFriendInfoNewActivity activity;
	
	FriendMomentsRefreshListener(UserFriendInfoNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
			activity.handler.post(new CompleteFriendRefreshRunnable(this));
			activity.showToast("请您检查网络");
		} else {
			// Clearing before the load means the list is empty while page 1 is being fetched, and
			// FriendRequestMessagesCallback replaces rather than appends.
			activity.momentsItems.clear();
			activity.momentsPage = 1;
			
			// The label shows the abbreviated date and time of this pull, formatted for the
			// device's locale.
			String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间：" + label);
			
			activity.loadMoments();
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
			activity.handler.post(new CompleteFriendRefreshRunnable(this));
			activity.showToast("请您检查网络");
		} else {
			// momentsOffset is the server's total. For example, 20 of 35 loaded fetches the next
			// page, while 35 of 35 stops.
			if(activity.momentsItems.size() < activity.momentsOffset) {
				activity.momentsPage ++;
				activity.loadMoments();
			}else {
				activity.handler.post(new CompleteFriendRefreshRunnable(this));
				activity.showToast("没有更多饭局");
			}
		}
	}
}
