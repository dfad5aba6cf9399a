/*
 * Handles the reply to submitting edited host text in ModifyHostWordActivity. Status 0 shows a
 * success toast and closes the screen, other statuses show the server's msg, and errors show a
 * retry message.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改提交回调
 */
class ModifyWordCallback implements OperatorCallback {
    final ModifyHostWordActivity activity;

    ModifyWordCallback(ModifyHostWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "修改失败,请稍后再试");
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "修改失败,请稍后再试");
    }

    @Override
    public void success(List result) {
        // The dialog is dismissed before parsing, so it is closed on every outcome of a success
        // reply, including bad JSON.
        activity.mLdDialog.dismiss();
        String resultStr = (String) result.get(0);
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            if (jsonObject.getInt("status") == 0) {
                ToastUtil.show(activity.context, "修改成功");
                // finish runs only on status 0, so on any failure the screen stays open.
                activity.finish();
            } else {
                String msg = jsonObject.getString("msg");
                ToastUtil.show(activity.context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity.context, "修改失败,请稍后再试");
        }
    }
}
