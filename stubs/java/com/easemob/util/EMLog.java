// Stand-in for the EaseMob chat SDK (com.easemob.util), not served by any registry: the SDK's log,
// written to android.util.Log; debug and info lines only in debug mode (EMChat.setDebugMode).
package com.easemob.util;

import android.util.Log;

public class EMLog {
	public static boolean debugMode = false;

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (debugMode) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (debugMode) {
			Log.d(tag, msg);
		}
	}
}
