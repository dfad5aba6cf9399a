/*
 * Pages the friend list from pull gestures. Pulling down resets to page 1, hides the footer,
 * clears firstLoad and reloads. Pulling up does the same reset while firstLoad is still set;
 * otherwise it fetches the next page only when friendOffset, the server total, exceeds the rows
 * held. Without a network, or with nothing left, it posts a task that ends the refresh and shows a
 * toast.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

class UserFriendListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final UserFriendListActivity activity;

    UserFriendListRefreshListener(UserFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
            activity.handler.post(new RefreshCompleteTask(this));
            activity.showToast("请您检查网络");
            return;
        }
        // 刷新的时候获取最新的,并且剔除已经存在的数据
        activity.friendPage = 1;
        activity.footerText.setVisibility(View.GONE);
        activity.firstLoad = false;
        activity.loadFriends(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!NetwopkUtil.isNetworkConnected(activity.activity.getApplicationContext())) {
            activity.handler.post(new RefreshCompleteTask(this));
            activity.showToast("请您检查网络");
            return;
        }
        if (activity.firstLoad) {
            activity.friendPage = 1;
            activity.footerText.setVisibility(View.GONE);
            activity.firstLoad = false;
            activity.loadFriends(0);
            return;
        }
        // 如果当前条数大于现有条数
        if (activity.friendOffset > activity.friends.size()) {
            ++activity.friendPage;
            activity.loadFriends(0);
        } else {
            // 否则无更多好友
            activity.handler.post(new RefreshCompleteTask(this));
            activity.showToast("没有更多数据");
        }
    }
}
