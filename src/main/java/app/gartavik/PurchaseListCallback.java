/*
 * Receives each page of the user's purchases. On status 0 it stores the server count on the
 * fragment, clears the shared orders list for page 1, appends one Purchase per JSON entry, and
 * then creates or notifies the PurchaseAdapter. It also serves as the adapter's action listener.
 * Each response first ends the pull-to-refresh indicator.
 */
package app.gartavik;

import android.content.Intent;

import adapters.PurchaseActionListener;
import adapters.PurchaseAdapter;

import com.bridalia.common.entity.Purchase;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.dinnerpartyactivity.SendCommentActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表的一页（16/users/{uid}/purchases）：第 1 页替换列表，之后的页追加。
 * 行上的"评论"按钮在 is_comment 为 "1" 时打开 SendCommentActivity。
 */
class PurchaseListCallback implements OperatorCallback, PurchaseActionListener {
    final PurchaseListFragment fragment;

    PurchaseListCallback(PurchaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(List results) {
        String result = (String) results.get(0);
        fragment.listView.onRefreshComplete();
        try {
            JSONObject jData = new JSONObject(result);
            if (jData.getInt("status") == 0) {
                JSONArray jOrders = jData.getJSONObject("result").getJSONArray("purchases");
                // The fragment keeps this count, and PurchaseRefreshListener compares it with
                // orders.size(), e.g. 20 held of 35 allows another page.
                fragment.pageCount = jData.getJSONObject("result").getInt("count");
                // Page 1 replaces the list so that a pull-down refresh does not duplicate rows;
                // later pages append.
                if (fragment.page == 1) {
                    fragment.orders.clear();
                }
                // Each element becomes a Purchase in response order, appended after any rows from
                // earlier pages.
                for (int i = 0; i < jOrders.length(); i++) {
                    fragment.orders.add(new Purchase(jOrders.getJSONObject(i)));
                }
                // Created on the first success, with this callback as the row action listener.
                // Later responses only notify it, because it shares the orders list.
                if (fragment.orderAdapter == null) {
                    fragment.orderAdapter = new PurchaseAdapter(fragment.orders,
                            fragment.getActivity(), fragment.listView, this);
                    fragment.listView.setAdapter(fragment.orderAdapter);
                } else {
                    fragment.orderAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.show(fragment.getActivity(), jData.getString("msg"));
            }
        } catch (JSONException e) {
            // Unlike failed and error, a parse failure shows the generic message rather than the
            // order-specific one.
            ToastUtil.show(fragment.getActivity(), "获取数据失败");
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
        fragment.listView.onRefreshComplete();
        ToastUtil.show(fragment.getActivity(), "获取订单信息失败");
    }

    @Override
    public void error() {
        fragment.listView.onRefreshComplete();
        ToastUtil.show(fragment.getActivity(), "获取订单信息失败");
    }

    @Override
    public void onCommentClick(Purchase purchase, int position) {
        // Only a purchase whose is_comment is the string "1" opens the comment screen; any other
        // value ignores the tap.
        if (purchase.getIs_comment().equals("1")) {
            Intent intent = new Intent(fragment.getActivity(), SendCommentActivity.class);
            intent.putExtra("purchase", purchase);
            fragment.startActivity(intent);
        }
    }
}
