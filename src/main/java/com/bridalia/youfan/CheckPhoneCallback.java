/*
 * Handles the phone-check reply for LoginActivity. For any status or result it goes on to
 * activity.sendSmsCode(), and it shows an extra toast first when the result equals one fixed
 * message. Only a request failure, an error, or a reply that is not valid JSON stops the flow,
 * with a retry toast.
 */
package com.bridalia.youfan;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CheckPhoneCallback implements OperatorCallback {
    final LoginActivity activity;
    CheckPhoneCallback(LoginActivity activity){
        this.activity = activity;
    }
    @Override
    public void failed() {
        ToastUtil.show(activity.context, "操作失败，请稍后重试");
    }

    @Override
    public void error() {
        ToastUtil.show(activity.context, "操作失败，请稍后重试");
    }

    @Override
    public void success(List response) {
        String status = (String) response.get(0);

        try {
            JSONObject jsonObject = new JSONObject(status);
            if(jsonObject.getInt("status")==0){
                // optString returns an empty string when result is missing, so the equals call
                // below never runs on null.
                String result = jsonObject.optString("result");
                if(result.equals("该手机号存在并注册")){
                    ToastUtil.show(activity.context, "您已经是我有饭用户 但尚未设置密码，现在完善密码吧");
                    //在这里发送验证码
                    activity.sendSmsCode();
                }else{
                    activity.sendSmsCode();
                }
            }else{
                //跳转至下一步 执行发送验证码操作
                activity.sendSmsCode();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.show(activity.context, "操作失败，请稍后重试");
        }
    }
}
