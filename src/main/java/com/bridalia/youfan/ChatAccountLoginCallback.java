/*
 * Handles the reply to the chat-account request that LoginCallback sends after a successful login.
 * On status 0 it attaches the returned chat account to the user, saves that user again, and starts
 * the chat login with the first entity's username and the account password. Request failures and
 * errors do nothing, and a parse error is only logged, so nothing here updates the screen.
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

class ChatAccountLoginCallback implements OperatorCallback{
    final LoginCallback parent;
    final User user;
    ChatAccountLoginCallback(LoginCallback parent, User user){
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
                if(chatAccount != null){
                    user.setChat_account(chatAccount);
                    // The user is saved again so the stored copy carries the chat account.
                    // LoginCallback stored it before the account was set.
                    HXPreferenceUtils.getInstance().setLoginUser(user);
                    HuanXinLogin.getInstance().login(chatAccount.getChat_account().getEntities().get(0).getUsername(), chatAccount.getPassword(), parent.activity.context, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
