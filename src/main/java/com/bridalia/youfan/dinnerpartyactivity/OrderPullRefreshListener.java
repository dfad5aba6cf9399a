/*
 * Drives paging of MyOrderActivity's order list from pull gestures. Pull-down resets page to 1 and
 * reloads, while pull-up asks for the next page as long as fewer orders are held than pageCount.
 * When offline or out of data, it posts PullRefreshCompleteRunnable to the handler to end the
 * indicator and shows a toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

class OrderPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final MyOrderActivity activity;

    OrderPullRefreshListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!NetwopkUtil.isNetworkConnected(this.activity
                .getApplicationContext())) {
            activity.handler.post(new PullRefreshCompleteRunnable(this));
            activity.showToast("请您检查网络");
        } else {
            activity.page = 1;
            activity.loadOrders();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!NetwopkUtil.isNetworkConnected(this.activity
                .getApplicationContext())) {
            activity.handler.post(new PullRefreshCompleteRunnable(this));
            activity.showToast("请您检查网络");
        } else if (activity.orders.size() < activity.pageCount) {
            activity.page++;
            activity.loadOrders();
        } else {
            activity.handler.post(new PullRefreshCompleteRunnable(this));
            activity.showToast("没有更多数据");
        }
    }
}
