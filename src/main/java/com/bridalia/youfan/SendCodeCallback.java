/*
 * Handles the reply to a recovery code request: on status 0 it starts the button countdown at 60s
 * and disables the button, while a failure, bad JSON or other status shows a toast.
 */
package com.bridalia.youfan;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback implements OperatorCallback {

    final RecoveryPasswordActivity activity;

    SendCodeCallback(RecoveryPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error() {
        ToastUtil.show(activity.activity, "发送验证码失败请稍后再试");
    }

    @Override
    public void failed() {
        ToastUtil.show(activity.activity, "发送验证码失败请稍后再试");
    }

    @Override
    public void success(List results) {
        String result = (String) results.get(0);
        try {
            JSONObject json = new JSONObject(result);
            int status = json.getInt("status");
            if(status == 0) {
                activity.nextButton.setText("60s");
                activity.nextButton.setClickable(false);
                // Removing first keeps a single countdown chain when a code is sent again while
                // one is still pending; the first tick comes one second after "60s" is shown.
                activity.handler.removeCallbacks(activity.pendingRunnable);
                activity.handler.postDelayed(activity.pendingRunnable, 1000);
            }else {
                String msg = json.getString("msg");
                ToastUtil.show(activity.activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity.activity, "发送验证码失败请稍后再试");
        }
    }

}
