package com.bridalia.youfan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.bridalia.common.entity.User;
import com.bridalia.common.network_api.VolleyRequestQueueManager;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.home.HomeFragment;
import backend.BackendServer;

/** The replacement server for the tests, on 127.0.0.1, with the app's setting pointed at it. */
public final class Backend {

	private static BackendServer server;
	private static Object forApplication;
	private static RequestQueue queue;

	private Backend() {
	}

	/** The server of the running test: each test (each new application) gets a fresh one with the seeded store. */
	public static synchronized BackendServer start() throws java.io.IOException {
		if (server == null || forApplication != RuntimeEnvironment.getApplication()) {
			if (server != null) {
				// the last test's requests still in flight must not answer into this one
				queue.stop();
				server.stop();
			}
			server = BackendServer.start(0);
			forApplication = RuntimeEnvironment.getApplication();
			queue = VolleyRequestQueueManager.sRequestQueue;
		}
		System.setProperty("backend.root", server.baseUrl());
		return server;
	}

	/** The app's stored state as a fresh install has it (the app keeps its preferences and main screen in statics). */
	public static void freshInstall() throws Exception {
		MainFragmentActivity.fragmentCache.clear();
		HomeFragment.listView = null;
		// the preferences stay those of the JVM's first test; what they cache (the home tabs' URLs) names an earlier test's server
		java.lang.reflect.Field stored = HXPreferenceUtils.class.getDeclaredField("mSharedPreferences");
		stored.setAccessible(true);
		((android.content.SharedPreferences) stored.get(null)).edit().clear().commit();
		HXPreferenceUtils prefs = HXPreferenceUtils.getInstance();
		prefs.setIsFirstLogin(true);
		prefs.setUserIsLogin(false);
		prefs.setIsHostUI(false);
	}

	/** The guide of a first start once what it fetches (the home tabs, which the main screen then shows) has come, as while a user reads it. */
	public static MainActivity guide() throws Exception {
		MainActivity guide = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
		until(() -> true);
		return guide;
	}

	/** Logs a seeded user in the way the login screen stores the server's answer. */
	public static void logIn(String userId, String token) throws Exception {
		HXPreferenceUtils prefs = HXPreferenceUtils.getInstance();
		prefs.setLoginUser(new User(new JSONObject().put("id", userId).put("token", token)));
		prefs.setLoginUserId(userId);
		prefs.setUserIsLogin(true);
	}

	/** Logs in to chat (the in-process EaseMob stand-in) the way the app does after login (the server names accounts youfanapp_<user id>). */
	public static void logInChat(String username) throws Exception {
		com.bridalia.common.huanxin.HuanXinLogin.getInstance().login(username, "abc123",
				org.robolectric.RuntimeEnvironment.getApplication(), null);
		until(() -> username.equals(com.bridalia.common.base.Tapplication.getInstance().getUserName()));
	}

	/** A call to the server as another user's app makes it (form "a=1&b=2" posted, or null for a GET). */
	public static String call(String path, String form) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes("UTF-8"));
		}
		try (java.io.InputStream in = c.getInputStream()) {
			return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/** The list's pull listener, which its own touch handling tells when a pull is let go. */
	public static PullToRefreshBase.OnRefreshListener2 refreshListener(PullToRefreshBase<?> list) throws Exception {
		java.lang.reflect.Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		listener.setAccessible(true);
		return (PullToRefreshBase.OnRefreshListener2) listener.get(list);
	}

	/** A pull down let go, as the list's own touch handling does it: the list turns to refreshing and its listener is told. */
	public static void pullDown(PullToRefreshListView list) throws Exception {
		list.setRefreshing(false);
		refreshListener(list).onPullDownToRefresh(list);
	}

	/**
	 * Runs the main looper until the condition holds and no request is left unanswered (answers from the server
	 * arrive through it; a late one could still change the screen, or reach the last callback of a shared Operator).
	 */
	public static void until(Callable<Boolean> condition) throws Exception {
		for (int tries = 0; ; tries++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call() && answered()) {
				return;
			}
			if (tries == 1500) {
				throw new AssertionError("timed out waiting for the app");
			}
			Thread.sleep(20);
		}
	}

	/** True once every request the app gave Volley has had its answer handed to the app. */
	private static boolean answered() throws Exception {
		java.lang.reflect.Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
		current.setAccessible(true);
		java.util.Set<?> requests = (java.util.Set<?>) current.get(VolleyRequestQueueManager.sRequestQueue);
		synchronized (requests) {
			return requests.isEmpty();
		}
	}

	/**
	 * Android's HttpURLConnection sends PATCH (Volley's method 7, which the app's host screens use);
	 * the JDK's, which the tests run on, refuses it: its list of methods is widened to take it.
	 */
	static {
		try {
			Class<?> type = Class.forName("sun.misc.Unsafe");
			java.lang.reflect.Field field = type.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			Object unsafe = field.get(null);
			java.lang.reflect.Field methods = java.net.HttpURLConnection.class.getDeclaredField("methods");
			Object base = type.getMethod("staticFieldBase", java.lang.reflect.Field.class).invoke(unsafe, methods);
			Object offset = type.getMethod("staticFieldOffset", java.lang.reflect.Field.class).invoke(unsafe, methods);
			String[] known = (String[]) type.getMethod("getObject", Object.class, long.class).invoke(unsafe, base, offset);
			if (!java.util.Arrays.asList(known).contains("PATCH")) {
				String[] more = java.util.Arrays.copyOf(known, known.length + 1);
				more[known.length] = "PATCH";
				type.getMethod("putObject", Object.class, long.class, Object.class).invoke(unsafe, base, offset, more);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot let HttpURLConnection send PATCH", e);
		}
	}
}
