/*
 * Loads the order details for TableOrderInfoActivity. Status 0 stores an OrderInfo built from
 * result, binds it to the views and shows the extra layout. Other statuses show the server's msg.
 * Errors and bad JSON show a fetch-failed toast. The loading dialog is closed on every branch.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import com.bridalia.common.entity.OrderInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TableOrderInfoCallback implements OperatorCallback {
    final TableOrderInfoActivity activity;
    TableOrderInfoCallback(TableOrderInfoActivity tableOrderInfoActivity) {
        activity = tableOrderInfoActivity;
    }
    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "获取订单失败");
    }
    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "获取订单失败");
    }
    @Override
    public void success(List l) {
        String object = (String) l.get(0);
        try {
            JSONObject json = new JSONObject(object);
            int status = json.getInt("status");
            if (status == 0) {
                // orderInfo is set before bindOrderInfo, so the binding and the notice window
                // callbacks read the new order.
                activity.orderInfo = new OrderInfo(json.getJSONObject("result"));

                activity.mLdDialog.dismiss();
                activity.bindOrderInfo();
                // The extra layout is only made visible here, after a successful load.
                activity.extraLayout.setVisibility(View.VISIBLE);
            } else {
                activity.mLdDialog.dismiss();
                String msg = json.getString("msg");
                ToastUtil.show(activity.activity, msg);
            }
        } catch (JSONException e) {
            activity.mLdDialog.dismiss();
            ToastUtil.show(activity.activity, "获取订单失败");
            e.printStackTrace();
        }
    }
}
