/*
 * Pull-to-refresh handler for the host order list that changes the fragment's page counter and
 * then triggers its loader. When no load is started, it posts itself to the fragment's handler, so
 * run ends the refresh indicator on a later message instead of inside the refresh callback.
 */
package app.gartavik;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

/**
 * 主人订单列表的下拉刷新第 1 页、上拉加载下一页；不能加载时把结束刷新投递到 handler 上执行。
 */
class HostEventRefreshListener implements PullToRefreshBase.OnRefreshListener2, Runnable {
    final HostOrdersFragment fragment;

    HostEventRefreshListener(HostOrdersFragment fragment) {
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
            fragment.page = 1;
            fragment.initLoadingDialog();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!NetwopkUtil.isNetworkConnected(fragment.getActivity().getApplicationContext())) {
            fragment.handler.post(this);
            fragment.showToast("请您检查网络");
        } else if (fragment.selectedOrder != null
                && fragment.orders.size() < fragment.selectedOrder.getCount()) {
            fragment.page++;
            fragment.initLoadingDialog();
        } else {
            fragment.handler.post(this);
            fragment.showToast("没有更多数据");
        }
    }

    @Override
    public void run() {
        fragment.orderList.onRefreshComplete();
    }
}
