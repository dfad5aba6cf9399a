/*
 * Handles the login reply for LoginOldActivity. On status 0 it marks the user logged in and saves
 * the user and its id. It then requests the chat account through a fresh Operator kept in
 * secondOperator, with OldChatAccountLoginCallback as the handler, and returns RESULT_OK and
 * finishes. A non-zero status shows the server's msg in the inline errorText view rather than a
 * toast. Request failure, error or a parse error shows a fixed toast.
 */
package com.bridalia.youfan;

import android.app.Activity;
import android.view.View;

import com.bridalia.common.entity.User;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OldLoginCallback implements OperatorCallback {
    final LoginOldActivity activity;

    OldLoginCallback(LoginOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failed() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "登陆失败,请稍后再试");
    }

    @Override
    public void error() {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.context, "登陆失败,请稍后再试");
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
                //重置登陆状态
                HXPreferenceUtils.getInstance().setUserIsLogin(true);

                HXPreferenceUtils.getInstance().setLoginUser(user);
                HXPreferenceUtils.getInstance().setLoginUserId(user.getId());


                activity.secondOperator = new Operator();
                // OldChatAccountLoginCallback reads activity.context through this object when the
                // reply arrives, which may be after finish below.
                activity.secondOperator.operator("/users/get_chat?user_id=" + user.getId(), null, null, null, 0, new OldChatAccountLoginCallback(this, user));
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                // The dialog is closed on this branch, in failed or error, and on a parse error.
                String message = jsonData.getString("msg");
                // If msg is missing, getString above throws first, and the catch closes the dialog
                // instead.
                activity.mLdDialog.dismiss();
                activity.errorText.setVisibility(View.VISIBLE);
                activity.errorText.setText(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.mLdDialog.dismiss();
            ToastUtil.show(activity.context, "登陆失败,请稍后再试");
        }
    }
}
