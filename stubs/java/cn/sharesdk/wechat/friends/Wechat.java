// Stand-in for ShareSDK (cn.sharesdk.wechat.friends), not served by any registry:
// the WeChat platform (sign-in and sharing to a friend). showUser signs in as this install's
// WeChat user: a new access token each time, and an openid made once and kept in the app's
// shared preferences, so every sign-in is the same user.
package cn.sharesdk.wechat.friends;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public static class ShareParams extends Platform.ShareParams {
	}

	public Wechat(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void showUser(String account) {
		SharedPreferences prefs = context.getSharedPreferences("sharesdk_wechat", Context.MODE_PRIVATE);
		if (!prefs.contains("openid")) {
			prefs.edit().putString("openid", "wx-" + UUID.randomUUID()).commit();
		}
		signIn("wxtoken-" + UUID.randomUUID(), prefs.getString("openid", null));
	}
}
