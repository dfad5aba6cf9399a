/*
 * Answers the logout confirmation in UserSettingActivity. "Yes" logs out through the chat SDK
 * helper, removes the stored login user and sets two preference flags. It then finishes the
 * activity with RESULT_OK and a logout marker extra. "No" only closes the dialog.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.MyDialog.DialogCallBack;

class LogoutDialogCallback implements DialogCallBack {

    final UserSettingActivity activity;

    LogoutDialogCallback(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isYes() {
        activity.logoutDialog.dismiss();
        DemoHXSDKHelper.getInstance().logout(true, null);
        HXPreferenceUtils.getInstance().removeLoginUser();
        HXPreferenceUtils.getInstance().setIsHostUI(false);
        HXPreferenceUtils.getInstance().setYoumengEnalbe(true);

        Intent intent = new Intent();
        // The extra's key and value are the same string, so the receiver can detect the logout by
        // reading this key.
        intent.putExtra("result_key_logout", "result_key_logout");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void isNo() {
        activity.logoutDialog.dismiss();
    }

}
