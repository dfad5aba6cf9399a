// Stand-in for the UMeng update SDK (com.umeng.update), not served by any registry; the
// names are the ones the app's code uses. There is no update server here: a check always
// finds no update, so no dialog is shown and the dialog listener is never called; a
// result listener, if one is set, is told "no update" on the main looper.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {

	/** Status passed to a result listener when the check finds no newer version. */
	public static final int NO_UPDATE = 1;

	/** Receives the result of an update check. */
	public interface Listener {
		void onResult(int status);
	}

	private static Listener listener;

	/** Checks for an update. */
	public static void a(Context context) {
		final Listener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					l.onResult(NO_UPDATE);
				}
			});
		}
	}

	/** Sets the listener of the update dialog buttons. */
	public static void a(a_2 l) {
	}

	/** Ends a running check; there is none to end here. */
	public static void a() {
	}

	/** Checks only on wifi. */
	public static void b(boolean wifiOnly) {
	}

	/** Sets the listener of the check result. */
	public static void b(Listener l) {
		listener = l;
	}

	/** Shows the update dialog by itself when an update is found. */
	public static void c(boolean popup) {
	}
}
