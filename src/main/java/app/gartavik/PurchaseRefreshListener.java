/*
 * Maps pull gestures on the purchase list to loads: pull-down restarts at page 1, and pull-up
 * loads the next page while fewer orders are held than pageCount. When no request is sent, it
 * posts itself to the fragment's handler, and run then ends the refresh indicator.
 */
package app.gartavik;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

/**
 * 订单列表下拉刷新第 1 页、上拉加载下一页；不能加载时把结束刷新投递到 handler 上执行。
 */
class PurchaseRefreshListener implements PullToRefreshBase.OnRefreshListener2, Runnable {
    final PurchaseListFragment fragment;

    PurchaseRefreshListener(PurchaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!NetwopkUtil.isNetworkConnected(fragment.getActivity().getApplicationContext())) {
            // Even without a network the indicator must be closed, otherwise the list stays in its
            // refreshing state.
            fragment.handler.post(this);
            fragment.showToast("请您检查网络");
        } else {
            fragment.initLoadingDialog();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!NetwopkUtil.isNetworkConnected(fragment.getActivity().getApplicationContext())) {
            fragment.handler.post(this);
            fragment.showToast("请您检查网络");
        } else if (fragment.orders.size() < fragment.pageCount) {
            fragment.page++;
            fragment.loadOrders();
        } else {
            fragment.handler.post(this);
            fragment.showToast("没有更多数据");
        }
    }

    @Override
    public void run() {
        fragment.listView.onRefreshComplete();
    }
}
