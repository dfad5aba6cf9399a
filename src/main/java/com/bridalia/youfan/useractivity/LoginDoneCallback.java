/*
 * Closes MessageChatActivity's loading dialog when the login flow reports completion through
 * afterLogin, and does nothing else.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.huanxin.HuanXinLogin;

class LoginDoneCallback implements HuanXinLogin.huanXinLoginCallBack {
	final MessageChatActivity activity;

    LoginDoneCallback(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterLogin() {
        activity.mLdDialog.dismiss();
    }
}
