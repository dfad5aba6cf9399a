/*
 * Drives paging of the recommended-friend list. A pull-down resets page to 1 and reloads. A
 * pull-up advances the page only while the adapter holds fewer items than friendCount. With no
 * network, or nothing left to load, it posts a runnable that ends the refresh instead of loading.
 */
package com.bridalia.youfan.useractivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.bridalia.common.util.NetwopkUtil;

class RecommendFriendRefreshListener implements OnRefreshListener2 {

    final UserRecommendFriendActivity activity;

    RecommendFriendRefreshListener(UserRecommendFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase refreshView) {
        if (NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
            activity.page = 1;
            activity.loadRecommendFriends();
        } else {
            // Posting makes onRefreshComplete run after this callback has returned, not inside it.
            activity.handler.post(new RecommendFriendRefreshCompleteRunnable(this));
            activity.showToast("请您检查网络");
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
            // Example: with 20 items shown and friendCount 35, page goes from 1 to 2. Once the
            // adapter holds 35 items, no request is made. A null adapter also skips loading.
            if (activity.adapter != null && activity.adapter.getCount() < activity.friendCount) {
                activity.page++;
                activity.loadRecommendFriends();
            } else {
                activity.handler.post(new RecommendFriendRefreshCompleteRunnable(this));
            }
        } else {
            activity.handler.post(new RecommendFriendRefreshCompleteRunnable(this));
            activity.showToast("请您检查网络");
        }
    }
}
