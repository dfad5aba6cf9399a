/*
 * Handles the server reply to a delete-friend request from the friend list. A status-0 reply whose
 * result is "delete_success" reloads the friends, any other status-0 result toasts a failure, and
 * a non-zero status shows the server's msg.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FriendDeleteCallback implements OperatorCallback {
    final UserFriendListActivity activity;

    FriendDeleteCallback(UserFriendListActivity activity) {
        this.activity = activity;
    }

    public void success(List result) {
        String value = (String) result.get(0);
        JSONObject jsonObject = null;
        // The dialog is dismissed before parsing, so a JSONException still clears it, though that
        // path shows no toast.
        activity.mLdDialog.dismiss();
        try {
            jsonObject = new JSONObject(value);
            if (jsonObject.getInt("status") == 0) {
                if (jsonObject.getString("result").equals("delete_success")) {
                    // 删除好友成功,重新加载列表
                    ToastUtil.show(activity.activity, "删除好友成功");
                    activity.loadFriends(0);
                } else {
                    ToastUtil.show(activity.activity, "删除好友失败");
                }
            } else {
                String msg = jsonObject.getString("msg");
                ToastUtil.show(activity.activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "操作失败");
    }

    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "操作失败");
    }
}
