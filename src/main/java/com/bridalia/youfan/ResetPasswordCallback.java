/*
 * Handles the server reply to a password reset: status 0 closes RecoveryPwdRestActivity with
 * RESULT_OK, any other status shows the server's msg.
 */
package com.bridalia.youfan;

import android.app.Activity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback implements OperatorCallback {

    final RecoveryPwdRestActivity activity;

    ResetPasswordCallback(RecoveryPwdRestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error() {

    }

    @Override
    public void failed() {

    }

    @Override
    public void success(List results) {
        // The first result is parsed as a JSON object with an int status; a missing key or bad
        // JSON ends in the catch with no toast.
        String result = (String) results.get(0);
        try {
            JSONObject json = new JSONObject(result);
            int status = json.getInt("status");
            if(status == 0) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }else {
                String msg = json.getString("msg");
                ToastUtil.show(activity.context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
