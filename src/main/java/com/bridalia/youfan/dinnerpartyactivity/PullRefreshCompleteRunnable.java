/*
 * Ends the refresh indicator on MyOrderActivity's orderList. OrderPullRefreshListener posts it to
 * the handler when no load will be started.
 */
package com.bridalia.youfan.dinnerpartyactivity;

class PullRefreshCompleteRunnable implements Runnable {
    final OrderPullRefreshListener listener;

    PullRefreshCompleteRunnable(OrderPullRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.orderList.onRefreshComplete();
    }
}
