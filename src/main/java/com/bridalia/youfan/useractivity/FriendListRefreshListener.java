/*
 * Drives paging for the friend list: pulling down reloads from page 1, and pulling up loads the
 * next page while the loaded count is below the server total. Without a network connection, or
 * with no more data, it posts a runnable that ends the refresh and shows a toast instead of
 * loading.
 */
package com.bridalia.youfan.useractivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

/**
 * 刷新监听器
 */
class FriendListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final TableFriendListActivity activity;

    FriendListRefreshListener(TableFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
            activity.handler.post(new TableFriendRefreshCompleteRunnable(this));
            activity.showToast("请您检查网络");
            return;
        }
        activity.page = 1;
        activity.loadFriends();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!NetwopkUtil.isNetworkConnected(activity.activity.getApplicationContext())) {
            activity.handler.post(new TableFriendRefreshCompleteRunnable(this));
            activity.showToast("请您检查网络");
            return;
        }
        // With pageOffset 45 and 40 friends loaded another page is fetched; with 45 or more loaded
        // it stops.
        if (activity.pageOffset > activity.friends.size()) {
            ++activity.page;
            activity.loadFriends();
        } else {
            activity.handler.post(new TableFriendRefreshCompleteRunnable(this));
            activity.showToast("没有更多数据");
        }
    }
}
