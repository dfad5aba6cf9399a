/*
 * Reacts to an order operation reply. Status 0 toasts the returned result and calls loadOrder to
 * refresh the order. Any other status toasts the server's msg, while parse errors, failures and
 * errors all toast one fixed failure text.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderOperationRefreshCallback implements OperatorCallback {
    final OrderInfoActivity activity;

    OrderOperationRefreshCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List htppResult) {
        String strResult = (String) htppResult.get(0);
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            int status = jsonObject.getInt("status");
            if (status == 0) {
                // Read with optString so that an absent result still lets the refresh run; the msg
                // read below uses getString and throws instead.
                String result = jsonObject.optString("result");
                ToastUtil.show(activity.context, result);
                activity.loadOrder();
            } else {
                String msg = jsonObject.getString("msg");
                ToastUtil.show(activity.context, msg);
            }
        } catch (JSONException e) {
            ToastUtil.show(activity.context, "操作失败");
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
        ToastUtil.show(activity.context, "操作失败");
    }

    @Override
    public void error() {
        ToastUtil.show(activity.context, "操作失败");
    }
}
