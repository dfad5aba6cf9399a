/*
 * When the login reported through huanXinLoginCallBack completes, closes the loading dialog and
 * continues with joinChatGroup on the activity.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.huanxin.HuanXinLogin.huanXinLoginCallBack;

class HuanXinLoginCallback implements huanXinLoginCallBack {
    final OrderInfoActivity activity;

    HuanXinLoginCallback(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterLogin() {
        activity.mLdDialog.dismiss();
        activity.joinChatGroup();
    }
}
