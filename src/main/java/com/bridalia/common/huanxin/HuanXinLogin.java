/*
 * Logs the current user into the Easemob chat server and prepares local chat data. login() checks
 * connectivity and then starts the SDK login. On success it stores the credentials, loads saved
 * groups and conversations, seeds the contact list and updates the nickname. Finally it runs the
 * caller's callback on the UI thread. The callback and progressShow are fields of the shared
 * singleton, read when the SDK answers, so a newer login call replaces the callback that an older
 * one will run.
 */
package com.bridalia.common.huanxin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.bridalia.common.base.Tapplication;
import com.bridalia.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HuanXinLogin {


    private static HuanXinLogin instance;

    /**
     * Lazily creates the single shared instance on the first call.
     */
    public static HuanXinLogin getInstance() {
        if (instance == null) {
            instance = new HuanXinLogin();
        }
        return instance;
    }

    private boolean autoLogin = false;

    private huanXinLoginCallBack callBack;

    public interface huanXinLoginCallBack {
        public void afterLogin();
    }

    /**
     * context must be an Activity: the success and error paths cast it to run work on its UI
     * thread, while the offline path only uses it to show a toast.
     */
    public void login(final String username, final String password, final Context context, huanXinLoginCallBack callBack) {

        this.callBack = callBack;
        if (!CommonUtils.isNetWorkConnected(context)) {
            Toast.makeText(context, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        progressShow = true;

        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(username, password, new EMCallBack() {

            @Override
            public void onSuccess() {

                // The SDK result is ignored unless progressShow is set; login() sets it before
                // starting.
                if (!progressShow) {
                    return;
                }
                // 登陆成功，保存用户名密码
                Tapplication.getInstance().setUserName(username);
                Tapplication.getInstance().setPassword(password);

                try {

                    // 加载所有本地群和会话
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();

                    // 处理好友和群组
                    initializeContacts(context);
                } catch (Exception e) {
                    // If loading groups, conversations or contacts fails, the chat session is
                    // logged out on the UI thread and a toast is shown, and the caller's callback
                    // does not run.
                    e.printStackTrace();
                    // 取好友或者群聊失败，退出登录

                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            DemoHXSDKHelper.getInstance().logout(true, null);
                            Toast.makeText(context, R.string.huanxin_load_contacts_failed, Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }
                // 更新当前用户的nickname
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                        Tapplication.currentUserNick);
                // A failed nickname update is only logged and does not stop the login.
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                // The caller's callback runs on the UI thread once the login is complete.
                if (HuanXinLogin.this.callBack != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            HuanXinLogin.this.callBack.afterLogin();
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                // Shows the SDK's error message after the localized failure text, on the UI
                // thread.
                if (progressShow) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {

                            Toast.makeText(context, context.getString(R.string.huanxin_login_failed) + message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    boolean progressShow;

    /**
     * 初始化好友和群聊列表
     */
    final void initializeContacts(Context context) {
        // Builds only three placeholder entries, keyed and named by fixed usernames, for the
        // notifications item, group chat and robot chat, with display names taken from string
        // resources.
        Map<String, User> userlist = new HashMap<String, User>();
        // 添加user"申请与通知"
        User newFriends = new User();
        newFriends.setUsername("item_new_friends");
        String strChat = context.getResources().getString(
                R.string.application_and_notify);
        newFriends.setNick(strChat);

        userlist.put("item_new_friends", newFriends);
        // 添加"群聊"
        User groupUser = new User();
        String strGroup = context.getResources().getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        userlist.put("item_groups", groupUser);

        // 添加"Robot"
        User robotUser = new User();
        String strRobot = context.getResources().getString(R.string.robot_chat);
        robotUser.setUsername("item_robots");
        robotUser.setNick(strRobot);
        robotUser.setHeader("");
        userlist.put("item_robots", robotUser);

        // 存入内存
        ((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
        // 存入db
        UserDao dao = new UserDao(context);
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);
    }

}
