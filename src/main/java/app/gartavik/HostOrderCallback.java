/*
 * Handles each response for the host order list. On status 0 the result is parsed into a
 * UserHostOrder, stored as the fragment's selectedOrder, and its events are merged into the
 * fragment's orders list, which the adapter shares. The adapter is created on the first successful
 * response, with this callback as its row listener, and is only notified afterwards. Every outcome
 * first ends the pull-to-refresh indicator.
 */
package app.gartavik;

import app.adapter.EventSignupAdapter;
import app.adapter.EventSignupCallback;

import com.bridalia.common.entity.Event;
import com.bridalia.common.entity.UserHostOrder;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主人订单列表的一页：第 1 页替换列表，之后的页追加。行上的按钮和点整行一样打开订单详情。
 */
class HostOrderCallback implements OperatorCallback, EventSignupCallback {
    final HostOrdersFragment fragment;

    HostOrderCallback(HostOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(List list) {
        String result = (String) list.get(0);
        fragment.orderList.onRefreshComplete();
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 0) {
                // result 带 event_count 和 events[]，UserHostOrder 解析成 Event
                fragment.selectedOrder = new UserHostOrder(json.getJSONObject("result"));
                // Page 1 replaces earlier rows so that a pull-down refresh does not duplicate
                // them; later pages append.
                if (fragment.page == 1) {
                    fragment.orders.clear();
                }
                // A response without events still replaces selectedOrder, and with it the count
                // that HostEventRefreshListener checks before loading more.
                if (fragment.selectedOrder.getEvents() != null) {
                    fragment.orders.addAll(fragment.selectedOrder.getEvents());
                }
                // The adapter holds this same orders list, so once it exists notifyDataSetChanged
                // is enough to show the new rows.
                if (fragment.orderAdapter == null) {
                    fragment.orderAdapter = new EventSignupAdapter(fragment.orders,
                            fragment.getActivity(), fragment.orderList, this);
                    fragment.orderList.setAdapter(fragment.orderAdapter);
                } else {
                    fragment.orderAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.show(fragment.getActivity(), json.getString("msg"));
            }
        } catch (JSONException e) {
            // A malformed body or a missing status, result or msg key ends here, before orders is
            // touched, so the rows already shown stay as they were.
            ToastUtil.show(fragment.getActivity(), "获取数据失败");
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
        fragment.orderList.onRefreshComplete();
        ToastUtil.show(fragment.getActivity(), "获取数据失败");
    }

    @Override
    public void error() {
        fragment.orderList.onRefreshComplete();
        ToastUtil.show(fragment.getActivity(), "获取数据失败");
    }

    @Override
    public void onEventClicked(Event event, int position) {
        // 列表有一行表头，行号比适配器下标大 1
        new HostOrderItemClickListener(fragment).onItemClick(null, null, position + 1, 0);
    }
}
