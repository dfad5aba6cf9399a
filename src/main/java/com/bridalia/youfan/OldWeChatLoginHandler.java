/*
 * Turns third-party login outcomes for LoginOldActivity into UI steps. Message 2 shows a cancel
 * toast, 3 shows a failure toast, and 4 reads the reply that OldWeChatBindCallback left in
 * jsonData. With server status 0 the user is saved. A user flagged with a phone number is then
 * logged in, with an extra visit to RecoveryPasswordActivity when no password is set. A user
 * without one goes to RegisterActivity to bind a phone. A non-zero server status shows msg inline
 * in errorText.
 */
package com.bridalia.youfan;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bridalia.common.entity.User;
import com.bridalia.common.huanxin.HuanXinLogin;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

import org.json.JSONException;

class OldWeChatLoginHandler extends Handler {
    final LoginOldActivity activity;

    OldWeChatLoginHandler(LoginOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.showToast("取消微信登陆");
                break;
            case 3:
                activity.showToast("微信登陆失败");
                break;
            case 4:
                if (activity.jsonData != null) {
                    try {
                        if (activity.jsonData.getInt("status") == 0) {
                            User user = new User(activity.jsonData.getJSONObject("result").getJSONObject("user"));
                            // optInt returns 0 when a flag is missing. A reply without is_phone
                            // therefore takes the phone-binding branch, and one without
                            // is_password counts as having no password.
                            int is_phone = activity.jsonData.getJSONObject("result").getJSONObject("user").optInt("is_phone");
                            int is_password = activity.jsonData.getJSONObject("result").getJSONObject("user").optInt("is_password");
                            HXPreferenceUtils.getInstance().setLoginUser(user);
                            if (is_phone == 1) {
                                // Opening RecoveryPasswordActivity does not end this branch. The
                                // code below still runs, so the user is logged in and this
                                // activity finishes while the password screen opens.
                                if (is_password == 0) {
                                    ToastUtil.show(activity.context, "您的账号还没有设置密码，请完善密码");
                                    Intent intent = new Intent(activity.context, RecoveryPasswordActivity.class);
                                    intent.putExtra("fromWX", true);
                                    activity.startActivity(intent);

                                }
                                //是手机号用户 直接到活着回话界面
                                HXPreferenceUtils.getInstance().setUserIsLogin(true);
                                HXPreferenceUtils.getInstance().setLoginUser(user);
                                HXPreferenceUtils.getInstance().setLoginUserId(user.getId());
                                // The chat credentials come from the chat account inside the user
                                // built from the reply, using the first entity's username.
                                HuanXinLogin.getInstance().login(user.getChat_account().getChat_account().getEntities().get(0).getUsername(), user.getChat_account().getPassword(), activity.context, null);
                                activity.setResult(Activity.RESULT_OK);
                                activity.showToast("微信登陆成功");
                                activity.finish();
                            } else {
                                //不是手机号用户跳到手机绑定界面
                                Intent intent = new Intent(activity, RegisterActivity.class);
                                // RegisterActivity receives fromSource when it is not empty,
                                // wx_bind true and the user's id. Its result returns with request
                                // code 100.
                                if(StrUtils.isNotEmpty(activity.fromSource)){
                                    intent.putExtra("from", activity.fromSource);
                                }
                                intent.putExtra("wx_bind", true);
                                intent.putExtra("userId", user.getId());
                                activity.startActivityForResult(intent, 100);

                            }
                        } else {
                            String message = activity.jsonData.getString("msg");
                            activity.errorText.setVisibility(View.VISIBLE);
                            activity.errorText.setText(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.showToast("微信登陆失败");
                    }
                }
                break;
        }
    }
}
