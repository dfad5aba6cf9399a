/*
 * Reacts to the share library's authorization callbacks for LoginActivity, acting only on action
 * 8. On completion it reads the token and user id from the platform's database and sends them as
 * access_token and openid to the weixin callback endpoint, with WeChatBindCallback handling the
 * reply. For action 8, an error posts message 3 and a cancel posts message 2 to messageHandler.
 * Errors are logged for any action.
 */
package com.bridalia.youfan;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class WeChatAuthListener implements PlatformActionListener {
    final LoginActivity activity;

    WeChatAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        if (action == 8) {
            //取出openID 以及相关登录信息用来登录
            String accessToken = activity.platform.getDb().getToken();
            String userId = activity.platform.getDb().getUserId();
            activity.operator.operator("/auths/weixin_callback?access_token=" + accessToken + "&openid=" + userId, null, null, null, 0, new WeChatBindCallback(this));
        }
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        if (action == 8) {
            activity.messageHandler.sendEmptyMessage(3);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform plat, int action) {
        if (action == 8) {
            activity.messageHandler.sendEmptyMessage(2);
        }
    }
}
