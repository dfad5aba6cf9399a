/*
 * Reacts to the share library's authorization callbacks for LoginOldActivity, acting only on
 * action 8. On completion it reads the token and user id stored in wechatPlatform's database and
 * sends them to the weixin callback endpoint, with OldWeChatBindCallback handling the reply. For
 * action 8, an error posts message 3 and a cancel posts message 2 to the activity's handler.
 * Errors are logged for any action.
 */
package com.bridalia.youfan;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class OldWeChatAuthListener implements PlatformActionListener{
    final LoginOldActivity activity;
    OldWeChatAuthListener(LoginOldActivity activity){
        this.activity = activity;
    }
    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        if (action == 8) {
            //取出openID 以及相关登陆信息用来登陆
            String accessToken = activity.wechatPlatform.getDb().getToken();
            String openId = activity.wechatPlatform.getDb().getUserId();
            activity.operator.operator("/auths/weixin_callback?access_token="+accessToken+"&openid="+openId,
                    null, null, null, 0, new OldWeChatBindCallback(this));
        }
    }
    @Override
    public void onError(Platform plat, int action, Throwable t) {
        if (action == 8) {
            activity.handler.sendEmptyMessage(3);
        }
        t.printStackTrace();
    }
    @Override
    public void onCancel(Platform plat, int action) {
        if (action == 8) {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
