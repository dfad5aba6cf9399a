/*
 * Receives requests that the WeChat client sends to this app, through ShareSDK's WeChat handler
 * base activity. A request to get a message opens this app's launch screen, and a request to show
 * a message toasts any app extension info it carries.
 */
package com.bridalia.youfan.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调activity
 *
 */
public class WXEntryActivity extends WechatHandlerActivity {

    /**
     * 处理微信发出的向第三方应用请求app message
     * <p>
     * 此处只是打开本应用的启动页面
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    /**
     * 处理微信向第三方应用发起的消息
     * <p>
     * 若消息带有应用的自定义信息，则将其以Toast展示出来
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only messages whose media object is a WXAppExtendObject are shown; a null message or
        // other media types are ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
