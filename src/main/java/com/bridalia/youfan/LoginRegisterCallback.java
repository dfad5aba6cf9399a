/*
 * Handles the registration reply for LoginActivity. It closes the loading dialog first. On status
 * 0 it builds the new user, requests its chat account, and opens RegisterCompleteActivity for a
 * result with request code 100, passing fromPage as "from" when that is not empty. A non-zero
 * status shows the server's msg, and a parse error is only logged.
 */
package com.bridalia.youfan;

import android.content.Intent;

import com.bridalia.common.entity.User;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRegisterCallback implements OperatorCallback {
    final LoginActivity activity;

    LoginRegisterCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "注册失败,请稍后再试！");
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "注册失败,请稍后再试！！");
    }

    @Override
    public void success(List response) {
        activity.mLdDialog.dismiss();
        String data = (String) response.get(0);
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(data);
            if (jsonData.getInt("status") == 0) {
                // Unlike the login path, the user is not stored here. RegisterChatAccountCallback
                // saves it, with its id and the logged-in flag, once the chat reply arrives.
                User user = new User(jsonData.getJSONObject("result").getJSONObject("user"));

                activity.smsOperator = new Operator();
                activity.smsOperator.operator("/users/get_chat?user_id=" + user.getId(), null, null, null, 0, new RegisterChatAccountCallback(this, user));
                Intent intent = new Intent(activity.context, RegisterCompleteActivity.class);
                if (StrUtils.isNotEmpty(activity.fromPage)) {
                    intent.putExtra("from", activity.fromPage);
                }
                activity.startActivityForResult(intent, 100);
            } else {
                activity.mLdDialog.dismiss();
                String message = jsonData.getString("msg");
                ToastUtil.show(activity.context, message);
            }
        } catch (JSONException e) {
            activity.mLdDialog.dismiss();
            e.printStackTrace();
        }
    }
}
