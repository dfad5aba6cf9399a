/*
 * Handles the chat-account reply that LoginRegisterCallback requests after a registration. On
 * status 0 it attaches the chat account to the new user, and only then stores the user, its id and
 * the logged-in flag. It then starts the chat login with the first entity's username and the
 * account password. On a request failure, an error or a parse error this path does nothing, apart
 * from logging the parse error, so the user is not marked logged in here.
 */
package com.bridalia.youfan;

import com.bridalia.common.entity.ChatAccount;
import com.bridalia.common.entity.User;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.huanxin.HuanXinLogin;
import com.bridalia.common.util.HXPreferenceUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterChatAccountCallback implements OperatorCallback {
    final LoginRegisterCallback parent;
    final User user;
    RegisterChatAccountCallback(LoginRegisterCallback parent, User user){
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void failed() {

    }

    @Override
    public void error() {

    }

    @Override
    public void success(List response) {
        String chatData = (String) response.get(0);
        try {
            JSONObject chatJSON = new JSONObject(chatData);
            if(chatJSON.getInt("status") == 0){
                ChatAccount chatAccount = new ChatAccount(chatJSON.getJSONObject("result").optJSONObject("chat"));
                if(chatAccount != null) {
                    user.setChat_account(chatAccount);
                    HXPreferenceUtils.getInstance().setLoginUser(user);
                    HXPreferenceUtils.getInstance().setLoginUserId(user.getId());
                    HXPreferenceUtils.getInstance().setUserIsLogin(true);
                    HuanXinLogin.getInstance().login(chatAccount.getChat_account().getEntities().get(0).getUsername(), chatAccount.getPassword(), parent.activity.context, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
