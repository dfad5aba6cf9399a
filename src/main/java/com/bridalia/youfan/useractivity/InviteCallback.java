package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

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
        // The body is not read. Reaching success alone shows the success toast.
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "邀请成功");
    }
}
