/*
 * Callback run after the chat login finishes; it dismisses the activity's mLdDialog.
 */
package com.bridalia.youfan.fragment;

import com.bridalia.common.huanxin.HuanXinLogin;

class LoginDialogDismisser implements HuanXinLogin.huanXinLoginCallBack {
    final MainFragmentActivity activity;

    LoginDialogDismisser(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterLogin() {
        activity.mLdDialog.dismiss();
    }
}
