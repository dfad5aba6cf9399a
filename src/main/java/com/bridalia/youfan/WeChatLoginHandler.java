/*
 * Turns third-party login outcomes for LoginActivity into UI steps. Message 2 shows a cancel
 * toast, 3 shows a failure toast, and 4 reads the reply in userInfo. With server status 0 the user
 * is saved. A user flagged with a phone number is then logged in, opening RecoveryPasswordActivity
 * with the region code when no password is set. A user without one is moved to the register tab,
 * with needPhoneCheck and userId set in the same activity. A non-zero server status shows msg as a
 * toast.
 */
package com.bridalia.youfan;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bridalia.common.entity.User;
import com.bridalia.common.huanxin.HuanXinLogin;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;

import org.json.JSONException;

class WeChatLoginHandler extends Handler {
    final LoginActivity activity;

    WeChatLoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.showToast("取消微信登录");
                break;
            case 3:
                activity.showToast("微信登录失败");
                break;
            case 4:
                // WeChatBindCallback sends 4 only when the reply parses into userInfo.
                if (activity.userInfo != null) {
                    try {
                        if (activity.userInfo.getInt("status") == 0) {
                            User user = new User(activity.userInfo.getJSONObject("result").getJSONObject("user"));
                            // optInt returns 0 for a missing flag. A reply without is_phone
                            // therefore goes to the register tab, and one without is_password
                            // counts as having no password.
                            int is_phone = activity.userInfo.getJSONObject("result").getJSONObject("user").optInt("is_phone");
                            int is_password = activity.userInfo.getJSONObject("result").getJSONObject("user").optInt("is_password");
                            HXPreferenceUtils.getInstance().setLoginUser(user);
                            if (is_phone == 1) {
                                // Opening RecoveryPasswordActivity does not end this branch. The
                                // login below still runs and this activity finishes while the
                                // password screen opens.
                                if (is_password == 0) {
                                    ToastUtil.show(activity.context, "您的账号还没有设置密码，请完善密码");
                                    Intent intent = new Intent(activity.context, RecoveryPasswordActivity.class);
                                    intent.putExtra("fromWX", true);
                                    intent.putExtra("phonePrefix", activity.loginRegionCode);
                                    activity.startActivity(intent);

                                }
                                //是手机号用户 直接到活着回话界面
                                HXPreferenceUtils.getInstance().setUserIsLogin(true);
                                HXPreferenceUtils.getInstance().setLoginUser(user);
                                HXPreferenceUtils.getInstance().setLoginUserId(user.getId());
                                HuanXinLogin.getInstance().login(user.getChat_account().getChat_account().getEntities().get(0).getUsername(), user.getChat_account().getPassword(), activity.context, null);
                                activity.setResult(Activity.RESULT_OK);
                                activity.showToast("微信登录成功");
                                activity.finish();
                            } else {
                                //不是手机号用户跳到手机绑定界面
                                activity.registerTab.performClick();
                                activity.needPhoneCheck = true;
                                activity.userId = user.getId();
                            }
                        } else {
                            String message = activity.userInfo.getString("msg");
                            ToastUtil.show(activity.context, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.showToast("微信登录失败");
                    }
                }
                break;
        }
    }
}
