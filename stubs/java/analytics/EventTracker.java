// Stand-in for an outside analytics tracker (analytics.EventTracker), not served by any registry:
// events and page times are only written to the log.
package analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用内统计：事件和页面停留时间只记在内存里并写进日志，不上报网络。
 * track / trackEvent 是 onEvent 的别名，各处代码用的是同一个统计。
 */
public class EventTracker {

	private static final String TAG = "EventTracker";
	private static final HashMap<String, Long> pageStarts = new HashMap<String, Long>();
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	public static void track(Context context, String eventId) {
		onEvent(context, eventId);
	}

	public static void trackEvent(Context context, String eventId) {
		onEvent(context, eventId);
	}

	/** 带属性的事件，例如筛选器的目标和它的关键字表 */
	public static void track(Context context, String eventId, Map attributes) {
		Log.i(TAG, "event " + eventId + " " + attributes);
	}

	public static synchronized void onPageStart(String pageName) {
		pageStarts.put(pageName, SystemClock.elapsedRealtime());
	}

	/** 结束页面统计，日志里记下本次停留的毫秒数 */
	public static synchronized void onPageEnd(String pageName) {
		Long start = pageStarts.remove(pageName);
		if (start != null) {
			Log.i(TAG, "page " + pageName + " " + (SystemClock.elapsedRealtime() - start) + "ms");
		}
	}

	public static void onResume(Context context) {
		if (debugMode) {
			Log.d(TAG, "resume " + context.getClass().getName());
		}
	}

	public static void onPause(Context context) {
		if (debugMode) {
			Log.d(TAG, "pause " + context.getClass().getName());
		}
	}
}
