/*
 * Pages the search results from pull gestures. Pull-down reloads page 1, and pull-up asks for the
 * next page; both call loadResults with the current city and search tag. With no network, it only
 * ends the refresh animation and shows a toast, and page is left unchanged.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.bridalia.common.util.NetwopkUtil;

class RefreshListener implements OnRefreshListener2 {
    final SearchDinnerResultActivity activity;
    RefreshListener(SearchDinnerResultActivity searchDinnerResultActivity) {
        activity = searchDinnerResultActivity;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        boolean isNetworkOn = NetwopkUtil.isNetworkConnected(activity.activity
                .getApplicationContext());
        if (!isNetworkOn) {
            // The completion is posted to the handler, so it runs after this callback has
            // returned.
            activity.handler.post(new RefreshCompleteTask(this));
            activity.showToast("请您检查网络");
        } else {
            activity.page = 1;
            activity.loadResults(activity.city, activity.searchTag);
        }
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        boolean isNetworkOn = NetwopkUtil.isNetworkConnected(activity.activity
                .getApplicationContext());
        if (!isNetworkOn) {
            activity.handler.post(new RefreshCompleteTask(this));
            activity.showToast("请您检查网络");
        } else {
            // page goes up before the request, and EventListCallback reads it to decide between
            // appending and replacing. For example, page 1 becomes 2.
            activity.page += 1;
            activity.loadResults(activity.city, activity.searchTag);
        }
    }
}
