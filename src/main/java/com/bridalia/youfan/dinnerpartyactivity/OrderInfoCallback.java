/*
 * Loads one order for OrderInfoActivity. On status 0 it stores the parsed OrderInfo, shows the pay
 * layout and calls bindOrderData; any other status shows the server's msg. Every path closes the
 * loading dialog, including network failure and malformed JSON.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import com.bridalia.common.entity.OrderInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderInfoCallback implements OperatorCallback {
    final OrderInfoActivity activity;

    OrderInfoCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed() {
        this.activity.mLdDialog.dismiss();
        ToastUtil.show(this.activity.context, "获取订单失败");
    }

    @Override
    public void error() {
        this.activity.mLdDialog.dismiss();
        ToastUtil.show(this.activity.context, "获取订单失败");
    }

    @Override
    public void success(List results) {
        String result = (String) results.get(0);

        try {
            JSONObject jData = new JSONObject(result);

            // getInt throws when status is missing or not numeric, which lands in the catch and
            // shows the generic failure toast.
            if (jData.getInt("status") == 0) {
                // orderInfo is set before bindOrderData runs, because binding and the map and chat
                // handlers all read activity.orderInfo.
                this.activity.orderInfo = new OrderInfo(jData
                        .getJSONObject("result"));
                this.activity.payLayout.setVisibility(View.VISIBLE);
                this.activity.mLdDialog.dismiss();
                this.activity.bindOrderData();
            } else {
                this.activity.mLdDialog.dismiss();
                // getString throws if msg is absent, which again ends in the generic toast.
                String msg = jData.getString("msg");
                ToastUtil.show(this.activity.context, msg);
            }
        } catch (JSONException e) {
            this.activity.mLdDialog.dismiss();
            ToastUtil.show(this.activity.context, "获取订单失败");
            e.printStackTrace();
        }
    }
}
