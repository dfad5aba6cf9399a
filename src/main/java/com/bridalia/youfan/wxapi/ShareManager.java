/*
 * Shares web links to WeChat friends, WeChat Moments or Sina Weibo through ShareSDK, from one
 * shared instance that also listens for the share outcome. Each WeChat method first checks whether
 * the WeChat client package is installed and, if it is not, only shows a notice dialog. Otherwise
 * it builds webpage-type ShareParams, looks up the platform, registers this instance as the
 * listener and starts the share. The listener callbacks wrap the outcome in a Message whose arg1
 * holds an outcome code and post it through UIHandler to handleMessage, which shows a success,
 * failure or cancel toast. All of this runs against the static context set by the latest
 * getInstance call.
 */
package com.bridalia.youfan.wxapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class ShareManager implements Handler.Callback, PlatformActionListener {
    /**
     * These codes travel in Message.arg1; MSG_ACTION_CCALLBACK also fills the what field of every
     * callback message and doubles as the failure code.
     */
    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;

    /**
     * Overwritten by every getInstance call, so toasts, dialogs, package lookups and platform
     * lookups all use the context passed most recently.
     */
    private static Context context;
    private static ShareManager shareInstance = null;

    private final String WX_PACKAGE_NAME = "com.tencent.mm";

    private ShareManager() {
    }

    /**
     * The instance is created once, but the context is replaced on each call, so callers should
     * fetch the instance with their current context just before sharing.
     */
    public static ShareManager getInstance(Context context) {
        ShareManager.context = context;
        if (shareInstance == null) {
            shareInstance = new ShareManager();
        }
        return shareInstance;
    }

        /**
         * Long toast shown on the stored context, used for all three outcome messages.
         */
        private void showMsg(String str){
            Toast.makeText(context, str, Toast.LENGTH_LONG).show();
        }

    /**
     * Dispatches on arg1, not what, because all three callbacks set what to the same value; the
     * texts mean share succeeded, share failed and share cancelled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case MSG_TOAST:
                showMsg("分享成功");
                break;
            case  MSG_ACTION_CCALLBACK:
                showMsg("分享失败");
                break;
            case MSG_CANCEL_NOTIFY:
                showMsg("分享取消");
                break;
            default:
                break;
        }
        return false;
    }

    public boolean isInstallWx() {


        // getPackageInfo throws NameNotFoundException when the package is absent, so "not
        // installed" normally arrives through the catch block, not through a null result.
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(WX_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Reports a cancel: arg1 selects the cancel toast, while arg2 and obj carry the action and
     * platform, which handleMessage does not read.
     */
    @Override
    public void onCancel(Platform plat, int action) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = MSG_CANCEL_NOTIFY;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Reports success with the same message layout as onCancel; the result map from the platform
     * is not passed on.
     */
    @Override
    public void onComplete(Platform plat, int action, HashMap arg2) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = MSG_TOAST;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Logs the error, then reports failure; here obj carries the Throwable instead of the
     * platform.
     */
    @Override
    public void onError(Platform plat, int action, Throwable t) {
        t.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = MSG_ACTION_CCALLBACK;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 分享到朋友圈文字（网络图片）
     *
     * @param sharedUrl 分享的网页
     * @param url       网络图片路径
     * @param title     分享的标题
     * @param content   分享的内容
     */
    public void shareFriend(String sharedUrl, String url, String title, String content) {
        // Without WeChat installed the dialog is the only effect: no params are built and no
        // listener callback follows.
        if (!isInstallWx()) {
            showDialogs();

        } else {
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setTitle(title);//标题
            sp.setText(content);//内容
            sp.setImageUrl(url);//网络图片
            sp.setUrl(sharedUrl);//网址
            // A webpage share shows the title, text and image as a card that opens sharedUrl.
            sp.setShareType(Platform.SHARE_WEBPAGE);
            // WechatMoments.NAME sends this share to Moments, while the shareWX methods use
            // Wechat.NAME for a chat with friends.
            Platform wx = ShareSDK.getPlatform(context, WechatMoments.NAME);

            // The listener is set before share() so the outcome callbacks reach this instance and
            // end up as toasts.
            wx.setPlatformActionListener(this);
            wx.share(sp);
        }
    }

    /**
     * 分享到朋友圈文字（照片）
     *
     * @param sharedUrl 分享的网页
     * @param bp        本地图片
     * @param title     分享的标题
     * @param content   分享的内容
     */
    public void shareFriend(String sharedUrl, Bitmap bp, String title, String content) {
        if (!isInstallWx()) {
            showDialogs();

        } else {
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setTitle(title);//标题
            sp.setText(content);//内容
            // A null bitmap is skipped, so the share goes out as a webpage card with no image
            // data.
            if (bp != null) {
                sp.setImageData(bp);//照片
            }
            sp.setUrl(sharedUrl);//网址
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform wx = ShareSDK.getPlatform(context, WechatMoments.NAME);

            wx.setPlatformActionListener(this);
            wx.share(sp);
        }
    }

    /**
     * 微信部分
     */

    /**
     * 分享到微信好友文字（网络图片）
     *
     * @param sharedUrl 分享的网页
     * @param url       网络图片路径
     * @param title     分享的标题
     * @param content   分享的内容
     */
    public void shareWX(String sharedUrl, String url, String title, String content) {
        if (!isInstallWx()) {
            showDialogs();

        } else {
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setTitle(title);//标题
            sp.setText(content);//内容
            sp.setImageUrl(url);//网络图片
            sp.setUrl(sharedUrl);//网址
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform wx = ShareSDK.getPlatform(context, Wechat.NAME);

            wx.setPlatformActionListener(this);
            wx.share(sp);
        }
    }


    /**
     * 分享到微信好友文字（本地图片）
     *
     * @param sharedUrl 分享的网页
     * @param bp        本地图片
     * @param title     分享的标题
     * @param content   分享的内容
     */
    public void shareWX(String sharedUrl, Bitmap bp, String title, String content) {
        if (!isInstallWx()) {
            showDialogs();

        } else {
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setTitle(title);//标题
            sp.setText(content);//内容
            if (bp != null) {
                sp.setImageData(bp);//照片
            }
            sp.setUrl(sharedUrl);//网址
            sp.setShareType(Platform.SHARE_WEBPAGE);
            // Same flow as the Moments bitmap variant; only the platform name differs.
            Platform wx = ShareSDK.getPlatform(context, Wechat.NAME);

            wx.setPlatformActionListener(this);
            wx.share(sp);
        }
    }


    /**
     * 分享到朋友圈文字
     *
     * @param sharedUrl 分享的网页
     * @param title     分享的标题
     * @param content   分享的内容
     */
    public void shareFriend(String sharedUrl, String title, String content) {
        if (!isInstallWx()) {
            showDialogs();

        } else {
            // No image is set, so the card carries only title, text and link.
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setTitle(title);//标题
            sp.setUrl(sharedUrl);//网址
            sp.setText(content);//内容
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform wx = ShareSDK.getPlatform(context, WechatMoments.NAME);

            wx.setPlatformActionListener(this);
            wx.share(sp);
        }
    }

    /**
     * 分享到微信好友文字
     *
     * @param sharedUrl 分享的网页
     * @param title     分享的标题
     * @param content   分享的内容
     */
    public void shareWX(String sharedUrl, String title, String content) {
        if (!isInstallWx()) {
            showDialogs();

        } else {
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setTitle(title);//标题
            sp.setText(content);//内容
            sp.setUrl(sharedUrl);//网址
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform wx = ShareSDK.getPlatform(context, Wechat.NAME);

            wx.setPlatformActionListener(this);
            wx.share(sp);
        }
    }

    /**
     * 分享到新浪
     */
    public void shareSina(String url, String imgUrl, String title, String content) {
        // Weibo gets no WeChat install check and no listener here, so no outcome toast is shown
        // for these shares.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title);
        sp.setImageUrl(imgUrl);
        // The link is appended to the text with no separator, e.g. content "abc" and url "xyz"
        // give "abcxyz".
        sp.setText(content + url);
        Platform wx = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        wx.share(sp);
    }

    public void shareSina(String url, Bitmap bp, String title, String content) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setTitle(title);
        if (bp != null) {
            sp.setImageData(bp);//照片
        }
        // As in the image-URL variant, the text is content followed directly by url.
        sp.setText(content + url);
        Platform wx = ShareSDK.getPlatform(context, SinaWeibo.NAME);
        wx.share(sp);
    }

    /**
     * Builds an info dialog telling the user that WeChat is not installed; an AlertDialog needs a
     * context that can show a window, such as an Activity.
     */
    public void showDialogs() {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage("抱歉，您还没有安装微信")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {


                    // The empty handler leaves only the default dismissal of the dialog when the
                    // button is pressed.
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                })
                .show();
    }
}
