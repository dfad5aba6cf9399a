/*
 * Handles each page of the purchase list for MyOrderActivity, which holds the shared state: page
 * (1 means first load or refresh), pageCount, the orders list and the adapter. Page 1 replaces
 * orders and later pages append to them. The adapter is created on the first data and reused after
 * that. OrderPullRefreshListener sets page and compares orders.size() with pageCount to decide
 * whether more orders exist.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import com.bridalia.common.entity.Purchase;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import adapters.PurchaseAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallback implements OperatorCallback {
    final MyOrderActivity activity;

    OrderListCallback(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed() {
        // Failures only show a toast; the list and its refresh state stay as they were.
        ToastUtil.show(activity.activity, "获取订单信息失败");
    }

    @Override
    public void error() {
        ToastUtil.show(activity.activity, "获取订单信息失败");
    }

    @Override
    public void success(List results) {
        String result = (String) results.get(0);
        try {
            JSONObject jData = new JSONObject(result);

            if (jData.getInt("status") == 0) {
                JSONArray jOrders = jData.getJSONObject("result").getJSONArray(
                        "purchases");
                // pageCount takes the server's count, which OrderPullRefreshListener compares with
                // orders.size(). For example, with count 25 and 20 orders held, a pull-up requests
                // another page.
                this.activity.pageCount = jData.getJSONObject("result").getInt(
                        "count");

                // getJSONArray throws rather than returning null, so a missing purchases array
                // ends in the catch.
                if (jOrders != null && jOrders.length() > 0) {
                    this.activity.orderList.setVisibility(View.VISIBLE);
                    this.activity.hideLoading();
                    // Clearing only on page 1 lets a refresh replace the list while later pages
                    // append to it.
                    if (this.activity.page == 1) {
                        this.activity.orders.clear();
                    }

                    for (int i = 0; i < jOrders.length(); i++) {
                        Purchase order = new Purchase(jOrders.getJSONObject(i));
                        this.activity.orders.add(order);
                    }
                    // 加载更多
                    if (this.activity.page > 1) {
                        this.activity.orderAdapter.notifyDataSetChanged();
                        this.activity.orderList.onRefreshComplete();
                    } else {
                        // 第一次加载 下拉刷新
                        if (this.activity.orderAdapter == null) {
                            // The adapter receives this callback wrapped in
                            // PurchaseCommentClickListener, which reaches the activity through
                            // callback.activity.
                            this.activity.orderAdapter = new PurchaseAdapter(
                                    this.activity.orders, this.activity.activity,
                                    this.activity.orderList,
                                    new PurchaseCommentClickListener(this));

                            this.activity.orderList
                                    .setAdapter(this.activity.orderAdapter);
                        } else {
                            // 刷新数据
                            this.activity.orderAdapter.notifyDataSetChanged();
                        }
                        // The first page ends the refresh here.
                        this.activity.orderList.onRefreshComplete();
                    }
                } else {
                    // Only an empty first page changes the screen: orders are cleared, the list is
                    // hidden and the loading view is shown.
                    if (this.activity.page == 1) {
                        this.activity.orders.clear();
                        this.activity.orderList.setVisibility(View.GONE);
                        if (this.activity.orderAdapter != null) {
                            this.activity.orderAdapter.notifyDataSetChanged();
                        }
                        this.activity.showLoading();
                    }
                }

            } else {
                // A non-zero status shows the server's msg; getString throws if msg is missing,
                // which ends in the catch.
                String msg = jData.getString("msg");
                ToastUtil.show(this.activity.activity, msg);
            }

        } catch (JSONException e) {
            ToastUtil.show(this.activity.activity, "获取数据失败");
            e.printStackTrace();
        }
    }
}
