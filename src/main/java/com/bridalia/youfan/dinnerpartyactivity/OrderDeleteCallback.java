/*
 * Handles the server reply to an order delete request. Status 0 shows a success toast and finishes
 * the activity. Any other status shows the server's msg, and a parse error, failure or error
 * closes the loading dialog and shows a fixed delete-failed toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDeleteCallback implements OperatorCallback {
    final OrderInfoActivity activity;

    OrderDeleteCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List htppResult) {
        String strResult = (String) htppResult.get(0);
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            // getInt throws JSONException when status is absent or not a number, which lands in
            // the catch below.
            int status = jsonObject.getInt("status");
            if (status == 0) {
                ToastUtil.show(activity.context, "删除成功");
                activity.finish();
            } else {
                activity.mLdDialog.dismiss();
                // getString throws if msg is missing, and that falls through to the generic
                // delete-failed toast.
                String msg = jsonObject.getString("msg");
                ToastUtil.show(activity.context, msg);
            }
        } catch (JSONException e) {
            activity.mLdDialog.dismiss();
            ToastUtil.show(activity.context, "删除失败");
            e.printStackTrace();
        }
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "删除失败");
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "删除失败");
    }
}
