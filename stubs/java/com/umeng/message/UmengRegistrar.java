// Stand-in for the UMeng push SDK (com.umeng.message), not served by any registry:
// keeps this install's device token in SharedPreferences. The token is made once, on the
// first push registration, as a random UUID in hex.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UmengRegistrar {

	static final String PREFS = "umeng_push";
	static final String KEY_TOKEN = "device_token";

	/** The device token of this install, or "" while push was never registered. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_TOKEN, "");
	}

	/** Makes the token on first use and returns it. */
	static String register(Context context) {
		SharedPreferences prefs = prefs(context);
		String token = prefs.getString(KEY_TOKEN, "");
		if (token.length() == 0) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_TOKEN, token).commit();
		}
		return token;
	}

	static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
