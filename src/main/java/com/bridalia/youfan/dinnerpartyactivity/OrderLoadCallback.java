/*
 * Parses an order reply that carries a group, and opens the group chat with it when status is 0.
 * Other statuses toast the server's msg. Parse errors, failures and errors toast a fixed
 * load-failed text. Unlike the other order callbacks, this one never touches the loading dialog.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.entity.Group;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderLoadCallback implements OperatorCallback {
    final OrderInfoActivity activity;

    OrderLoadCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List htppResult) {
        String strResult = (String) htppResult.get(0);
        try {
            JSONObject result = new JSONObject(strResult);
            int status = result.getInt("status");
            if (status == 0) {
                // getJSONObject throws if result is missing, so the chat opens only with a parsed
                // group.
                Group group = new Group(result.getJSONObject("result"));
                activity.openGroupChat(group);
            } else {
                String msg = result.getString("msg");
                ToastUtil.show(activity.context, msg);
            }
        } catch (JSONException e) {
            ToastUtil.show(activity.context, "获取订单失败");
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
        ToastUtil.show(activity.context, "获取订单失败");
    }

    @Override
    public void error() {
        ToastUtil.show(activity.context, "获取订单失败");
    }
}
