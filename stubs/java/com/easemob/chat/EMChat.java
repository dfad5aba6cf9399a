// Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: the SDK's
// entry point (init, debug mode, app-ready flag, login state).
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.EMLog;

public class EMChat {
	private static final EMChat instance = new EMChat();

	private Context appContext;
	private boolean appInited;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public Context getAppContext() {
		return appContext;
	}

	public void setDebugMode(boolean debugMode) {
		EMLog.debugMode = debugMode;
	}

	/** The store lives only as long as the process, so there is no saved session to log back into. */
	public void setAutoLogin(boolean autoLogin) {
	}

	/** The app says its UI is ready for chat events. */
	public void setAppInited() {
		appInited = true;
	}

	public boolean isAppInited() {
		return appInited;
	}

	public boolean isLoggedIn() {
		return ChatStore.currentUser != null;
	}
}
