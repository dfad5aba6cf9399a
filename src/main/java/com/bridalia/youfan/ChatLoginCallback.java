/*
 * Finishes registration on the chat side: after RegisterCallback asks for the user's chat account,
 * this parses the reply, saves the registered user as the logged-in user in HXPreferenceUtils and
 * then logs in to the HuanXin chat service. Errors, failures and malformed JSON are dropped
 * without any message, so a failed chat login leaves registration itself unaffected.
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

class ChatLoginCallback implements OperatorCallback {
	final RegisterCallback loginCallback;
	final User user;

	ChatLoginCallback(RegisterCallback registerCallback,
			User registeredUser) {
		this.loginCallback = registerCallback;
		this.user = registeredUser;
	}

	@Override
	public void error() {
	}

	@Override
	public void failed() {
	}

	@Override
	public void success(List list) {
		String response = (String) list.get(0);
		try {
			JSONObject json = new JSONObject((String) response);
			if (json.getInt("status") == 0) {
				ChatAccount chatAccount = new ChatAccount(
						json.getJSONObject("result").optJSONObject(
								"chat"));
				if (chatAccount != null) {
					this.user.setChat_account(chatAccount);
					HXPreferenceUtils.getInstance().setLoginUser(this.user);
					HXPreferenceUtils.getInstance().setLoginUserId(
							this.user.getId());
					HXPreferenceUtils.getInstance().setUserIsLogin(true);

					// The chat username comes from the first entity of the account, and the
					// context comes from the RegisterActivity held by loginCallback.
					HuanXinLogin.getInstance().login(
							((ChatAccount.Account.Entitie) chatAccount.getChat_account().getEntities()
									.get(0)).getUsername(),
							chatAccount.getPassword(),
							this.loginCallback.activity.context,
							null);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
