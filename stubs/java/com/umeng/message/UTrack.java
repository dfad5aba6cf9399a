// Stand-in for the UMeng push SDK (com.umeng.message), not served by any registry:
// message statistics. With no push server the click of a message is only logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class UTrack {

	private static UTrack instance;

	private UTrack() {
	}

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	/** Records that the user opened a push message (the app passes its own message object). */
	public void trackMsgClick(Object message) {
		Log.i("UTrack", "message click: " + message);
	}
}
