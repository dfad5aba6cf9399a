/*
 * Pages a dinner's comment list from pull-to-refresh gestures: pulling down resets to page 1 and
 * reloads, and pulling up moves to the next page while more comments exist. Both paths need a
 * network connection. Without one, or when nothing is left, a completion runnable is posted to the
 * activity handler so the refresh spinner stops, and a toast explains why.
 */
package com.bridalia.youfan.useractivity;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

/**
 * 下拉刷新加载更多的监听
 */
class FriendCommentRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final FriendCommentDinnerActivity activity;

    FriendCommentRefreshListener(FriendCommentDinnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
            activity.handler.post(new FriendCommentRefreshCompleteRunnable(this));
            activity.showToast("请您检查网络");
            return;
        }
        // 刷新的时候获取最新的,并且剔除已经存在的数据
        activity.comments.clear();
        activity.page = 1;
        // 更新下拉行的状态
        String label = DateUtils.formatDateTime(activity.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间：" + label);
        // 刷新数据
        activity.loadComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!NetwopkUtil.isNetworkConnected(activity.getApplicationContext())) {
            activity.handler.post(new FriendCommentRefreshCompleteRunnable(this));
            activity.showToast("请您检查网络");
            return;
        }
        // More comments remain only while the dinner's total count exceeds the comments held: a
        // count of 25 with 20 loaded moves to page 2, while 20 of 20 stops here.
        if (!(activity.dinner.getCount() > activity.comments.size())) {
            activity.handler.post(new FriendCommentRefreshCompleteRunnable(this));
            activity.showToast("没有更多饭局");
            return;
        }
        ++activity.page;
        activity.loadComments();
    }
}
