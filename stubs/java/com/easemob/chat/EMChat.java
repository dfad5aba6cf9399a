// Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: the SDK's
// entry point (init, debug mode, app ready, login state).
package com.easemob.chat;

import android.content.Context;

import com.easemob.util.EMLog;

public class EMChat {
	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
	}

	public void setDebugMode(boolean debugMode) {
		EMLog.debugMode = debugMode;
	}

	/** The app says its UI is ready for chat events. */
	public void setAppInited() {
	}

	public boolean isLoggedIn() {
		return ChatStore.currentUser != null;
	}
}
