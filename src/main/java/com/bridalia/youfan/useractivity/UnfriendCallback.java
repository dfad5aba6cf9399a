/*
 * Handles the reply to removing a friend from the friend info page. The loading dialog is closed
 * before parsing, so every outcome clears it. A "delete_success" result resets the button to
 * add-friend, any other status-0 result toasts a failure, and a non-zero status shows the server's
 * msg.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UnfriendCallback implements OperatorCallback {
    final UserFriendInfoNewActivity activity;

    UnfriendCallback(UserFriendInfoNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List obj) {
        String value = (String) obj.get(0);
        JSONObject jsonObject = null;
        activity.mLdDialog.dismiss();
        try {
            jsonObject = new JSONObject(value);
            if (jsonObject.getInt("status") == 0) {
                activity.mLdDialog.dismiss();
                if (jsonObject.getString("result").equals("delete_success")) {
                    activity.actionButton.setText("+ 加为好友");
                    // actionType 1 matches the add-friend mode set for non-friends when the
                    // profile loads.
                    activity.actionType = 1;
                    // 删除好友成功
                    ToastUtil.show(activity.activity, "解除好友成功");
                } else {
                    ToastUtil.show(activity.activity, "解除好友失败");
                }
            } else {
                activity.mLdDialog.dismiss();
                String msg = jsonObject.getString("msg");
                ToastUtil.show(activity.activity, msg);
            }
        } catch (JSONException e) {
            // A parse error is only logged: the dialog is already closed, but no toast appears.
            e.printStackTrace();
        }

    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "操作失败");
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "操作失败");
    }
}
