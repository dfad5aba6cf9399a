/*
 * Handles the login reply for LoginActivity. On status 0 it marks the user logged in, stores the
 * user and its id, and sends a second request for the chat account, whose reply
 * ChatAccountLoginCallback handles. It then returns RESULT_OK and finishes the activity. A
 * non-zero status shows the server's msg, and failure, error or a parse error shows a fixed
 * message. Every path except status 0 closes mLdDialog.
 */
package com.bridalia.youfan;

import android.app.Activity;

import com.bridalia.common.entity.User;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements OperatorCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "登录失败,请稍后再试");
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "登录失败,请稍后再试");
    }

    @Override
    public void success(List response) {
        String data = (String) response.get(0);
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(data);
            // A missing status, result or user goes to the catch below, which closes the dialog.
            if (jsonData.getInt("status") == 0) {
                User user = new User(jsonData.getJSONObject("result").getJSONObject("user"));
                //重置登录状态
                HXPreferenceUtils.getInstance().setUserIsLogin(true);

                    HXPreferenceUtils.getInstance().setLoginUser(user);
                    HXPreferenceUtils.getInstance().setLoginUserId(user.getId());


                    // A fresh Operator replaces whatever smsOperator held. The chat callback gets
                    // this object so it can read activity.context when its reply arrives, which
                    // may be after finish below.
                    activity.smsOperator = new Operator();
                    activity.smsOperator.operator("/users/get_chat?user_id=" + user.getId(), null, null, null, 0, new ChatAccountLoginCallback(this, user));
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
            } else {
                // getString throws when msg is absent, and the catch then shows the fixed failure
                // toast.
                String message = jsonData.getString("msg");
                activity.mLdDialog.dismiss();
                ToastUtil.show(activity.context, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.mLdDialog.dismiss();
            ToastUtil.show(activity.context, "登录失败,请稍后再试");
        }
    }
}
