/*
 * Reports the outcome of a friend invitation sent from TableFriendListActivity as a toast, after
 * dismissing the loading dialog.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送邀请回调
 */
class InviteCallback implements OperatorCallback {
    final TableFriendListActivity activity;

    InviteCallback(TableFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error() {
        // Error and failure both show the same retry message.
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "邀请失败,请稍后再试");
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "邀请失败,请稍后再试");
    }

    @Override
    public void success(List result) {
        // Status 0 shows the success toast; any other status shows the server's msg.
        activity.mLdDialog.dismiss();
        // The dialog is already dismissed before parsing, so unreadable JSON, which only prints a
        // stack trace and shows no toast, leaves no dialog open.
        try {
            JSONObject json = new JSONObject((String) result.get(0));
            if (json.getInt("status") == 0) {
                ToastUtil.show(activity.activity, "邀请成功");
            } else {
                ToastUtil.show(activity.activity, json.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
