/*
 * Handles the reply to a taboos edit on UserInfoModifyTaboos and reports success to the calling
 * screen with RESULT_OK. No path touches a loading dialog. Error, failure and parse failure all
 * show the same generic toast.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;

import com.bridalia.common.entity.User;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoModifyTaboosCallback implements OperatorCallback {
    final  UserInfoModifyTaboos taboosActivity;

    UserInfoModifyTaboosCallback(UserInfoModifyTaboos taboosActivity) {
        this.taboosActivity = taboosActivity;
    }

    @Override
    public void error() {
        ToastUtil.show(taboosActivity.context, "修改失败请稍后再试");
    }

    @Override
    public void failed() {
        ToastUtil.show(taboosActivity.context, "修改失败请稍后再试");
    }

    @Override
    public void success(List results) {
        String reponseString = (String) results.get(0);
        try {
            JSONObject obj = new JSONObject(reponseString);
            // The result field is taken as text before status is read. A response lacking it never
            // reaches the status check and ends in the generic toast; on a nonzero status the
            // toast shows this text.
            String errorMsg = obj.getString("result");
            int status = obj.getInt("status");
            if (status == 0) {
                // On status 0, result must be an object holding a user object; otherwise the catch
                // shows the generic toast.
                JSONObject resultObj = obj.getJSONObject("result");
                User user = new User(resultObj.getJSONObject("user"));
                // The stored login user is refreshed before RESULT_OK is returned and the
                // screen closes.
                HXPreferenceUtils.getInstance().setLoginUser(user);
                taboosActivity.setResult(Activity.RESULT_OK);
                taboosActivity.finish();
            } else { // error
                ToastUtil.show(taboosActivity.context, errorMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(taboosActivity.context, "修改失败请稍后再试");
        }
    }

}
