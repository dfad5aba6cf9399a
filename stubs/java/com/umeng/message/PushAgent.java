// Stand-in for the UMeng push SDK (com.umeng.message), not served by any registry:
// there is no push server here. enable() registers at once (the token comes from
// UmengRegistrar) and hands the token to the callback on the main looper; the enabled
// state is kept in SharedPreferences. Messages reach the app's service by starting it
// with an Intent whose extra "body" holds the message JSON (see UmengBaseIntentService).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {

	private static final String KEY_ENABLED = "enabled";

	private static PushAgent instance;

	private final Context context;
	private Class<?> pushIntentServiceClass;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		return instance;
	}

	public void onAppStart() {
	}

	/** The service that push messages are handed to. */
	public void setPushIntentServiceClass(Class<?> serviceClass) {
		pushIntentServiceClass = serviceClass;
	}

	public boolean isEnabled() {
		return UmengRegistrar.prefs(context).getBoolean(KEY_ENABLED, false);
	}

	public void enable() {
		enable(null);
	}

	public void enable(final IUmengRegisterCallback callback) {
		UmengRegistrar.prefs(context).edit().putBoolean(KEY_ENABLED, true).commit();
		final String token = UmengRegistrar.register(context);
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onRegistered(token);
				}
			});
		}
	}

	public void disable() {
		UmengRegistrar.prefs(context).edit().putBoolean(KEY_ENABLED, false).commit();
	}
}
