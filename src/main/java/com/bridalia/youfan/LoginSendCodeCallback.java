/*
 * Handles the reply to LoginActivity's send-code request, working directly on that activity's
 * submit button, mainHandler and delayedTask. A network failure, an error and an unparsable reply
 * all end in the same fixed toast, while a non-zero status shows the server's own message. Nothing
 * here re-enables the button; that is left to the countdown task.
 */
package com.bridalia.youfan;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the send-SMS-code reply. Status 0 greys out the button and starts the countdown;
 * anything else shows msg.
 */
class LoginSendCodeCallback implements OperatorCallback {
    final LoginActivity activity;

    LoginSendCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed() {
        ToastUtil.show(activity.context, "发送验证码失败请稍后再试");
    }

    @Override
    public void error() {
        ToastUtil.show(activity.context, "发送验证码失败请稍后再试");
    }

    @Override
    public void success(List response) {
        // Only the first element of the response list is read, as the raw JSON text.
        String data = (String) response.get(0);
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(data);
            if (jsonData.getInt("status") == 0) {
                // Label for the first second of the countdown.
                activity.submitButton.setText("60s");
                activity.submitButton.setTextColor(activity.getResources().getColor(R.color.text_color_order));
                activity.submitButton.setBackgroundResource(R.drawable.button_go_background_gray);
                // Unclickable while counting down, so a second code cannot be requested from this
                // button.
                activity.submitButton.setClickable(false);
                //开启倒计时
                activity.mainHandler.removeCallbacks(activity.delayedTask);
                // The removeCallbacks just before this leaves at most one pending delayedTask, so
                // a repeated success does not queue a second one.
                activity.mainHandler.postDelayed(activity.delayedTask, 1000);
            } else {
                String message = jsonData.getString("msg");
                ToastUtil.show(activity.context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed reply gets the same toast as a network failure.
            ToastUtil.show(activity.context, "发送验证码失败请稍后再试");
        }
    }
}
