/*
 * Holds the chat SDK's app-wide state: the context, the notifier, and the chat username and
 * password, which are cached in memory and saved to default SharedPreferences. The credential
 * accessors skip SharedPreferences until onInit sets appContext. Group sync and contact sync each
 * set a flag. Once both are set, notifyForRecevingEvents tells the SDK the app is ready, at most
 * once per login.
 */
package com.easemob.applib.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.easemob.EMCallBack;
import com.easemob.applib.model.HXNotifier;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * 环信SDK的初始化、登录信息和群组同步。只有一个实例：子类构造时登记为getInstance()的返回值。
 */
public abstract class HXSDKHelper {
	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";

	/**
	 * Every constructor overwrites this, so getInstance returns the most recently built helper, or
	 * null if none has been built.
	 */
	private static HXSDKHelper me = null;

	protected Context appContext = null;
	private HXNotifier notifier = null;
	private String hxId = null;
	private String password = null;

	private boolean isGroupsSyncedWithServer = false;
	protected boolean isContactsSyncedWithServer = false;
	private boolean alreadyNotified = false;

	public HXSDKHelper() {
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	/**
	 * 在Application的onCreate里调用
	 */
	public synchronized void onInit(Context context) {
		appContext = context;
		EMChat.getInstance().init(context);
		notifier = new HXNotifier(context);
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	/** 是否有界面在前台（在前台时新消息不发通知栏通知） */
	public abstract boolean hasForegroundActivities();

	private SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(appContext);
	}

	/**
	 * 环信用户名，保存在SharedPreferences里
	 */
	public String getHXId() {
		// A null result is not cached, so the next call reads SharedPreferences again.
		if (hxId == null && appContext != null) {
			hxId = preferences().getString(PREF_USERNAME, null);
		}
		return hxId;
	}

	public void setHXId(String hxId) {
		// A null id is not written, so clearing it in memory leaves the stored username in place.
		if (hxId != null && appContext != null) {
			preferences().edit().putString(PREF_USERNAME, hxId).commit();
		}
		this.hxId = hxId;
	}

	public String getPassword() {
		if (password == null && appContext != null) {
			password = preferences().getString(PREF_PWD, null);
		}
		return password;
	}

	public void setPassword(String password) {
		// Unlike setHXId, null is passed through as well, and logout relies on that to clear the
		// stored password.
		if (appContext != null) {
			preferences().edit().putString(PREF_PWD, password).commit();
		}
		this.password = password;
	}

	public boolean isLogined() {
		return EMChat.getInstance().isLoggedIn();
	}

	/**
	 * 退出登录：清除密码和同步状态
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// The flags are reset before the SDK call, so the next login must sync groups and contacts
		// again and notify the SDK once more.
		setPassword(null);
		isGroupsSyncedWithServer = false;
		isContactsSyncedWithServer = false;
		alreadyNotified = false;
		EMChatManager.getInstance().logout(unbindDeviceToken, callback);
	}

	public boolean isGroupsSyncedWithServer() {
		return isGroupsSyncedWithServer;
	}

	public boolean isContactsSyncedWithServer() {
		return isContactsSyncedWithServer;
	}

	/**
	 * 从服务器取群组，在后台线程里回调
	 */
	public void asyncFetchGroupsFromServer(final EMCallBack callback) {
		new Thread() {
			@Override
			public void run() {
				try {
					EMGroupManager.getInstance().getGroupsFromServer();
					// The flag is set only after a successful fetch. On error it keeps its old
					// value and only the callback is told.
					isGroupsSyncedWithServer = true;
					if (isContactsSyncedWithServer) {
						notifyForRecevingEvents();
					}
					if (callback != null) {
						callback.onSuccess();
					}
				} catch (EaseMobException e) {
					if (callback != null) {
						callback.onError(e.getErrorCode(), e.toString());
					}
				}
			}
		}.start();
	}

	/**
	 * 群组和联系人都同步后，通知SDK可以开始接收事件了
	 */
	public synchronized void notifyForRecevingEvents() {
		if (alreadyNotified) {
			return;
		}
		EMChat.getInstance().setAppInited();
		alreadyNotified = true;
	}
}
