/*
 * Handles the reply to checking the recovery code: every path dismisses the loading dialog, and
 * status 0 opens the reset screen with the phone prefix and number while other outcomes show a
 * toast.
 */
package com.bridalia.youfan;

import android.content.Intent;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeCallback implements OperatorCallback {

    final RecoveryPasswordActivity activity;

    VerifyCodeCallback(RecoveryPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "验证验证码失败");
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.activity, "验证验证码失败");
    }

    @Override
    public void success(List results) {
        String result = (String) results.get(0);
        try {
            JSONObject json = new JSONObject(result);
            int status = json.getInt("status");
            if (status == 0) {
                activity.mLdDialog.dismiss();
                Intent intent = new Intent(activity.activity, RecoveryPwdRestActivity.class);
                intent.putExtra("phonePrefix", activity.phonePrefix);
                intent.putExtra("phone", activity.phone);
                // Request 100 lets RecoveryPasswordActivity receive the reset screen's outcome;
                // ResetPasswordCallback finishes that screen with RESULT_OK on status 0.
                activity.startActivityForResult(intent, 100);
            } else {
                activity.mLdDialog.dismiss();
                String msg = json.getString("msg");
                ToastUtil.show(activity.activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.mLdDialog.dismiss();
            ToastUtil.show(activity.activity, "验证验证码失败");
        }
    }

}
