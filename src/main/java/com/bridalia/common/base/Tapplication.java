/*
 * Application subclass that runs once per process. onCreate stores the singleton, initializes SDKs
 * and analytics, and then sets up the image loader and preferences only if they are not already
 * set up. Last, it creates the Volley request queue. Static fields carry process-wide state such
 * as the token and list references. Username and password calls delegate to the shared
 * hxSDKHelper, which is created when the class loads.
 */
package com.bridalia.common.base;

import android.app.Application;

import analytics.EventTracker;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.c_2;
import com.bridalia.common.network_api.VolleyRequestQueueManager;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ImageLoaderConfig;

import im.fir.sdk.FIR;

import java.util.HashMap;
import java.util.Map;

public class Tapplication extends Application {

	public final String PREF_USERNAME = "username";

	/**
	 * Starts as null. Nothing in this class assigns it.
	 */
	public static String TOKEN = null;

	public static String currentUserNick = null;

	public static boolean ISREFRESH =false;

	/**
	 * Assigned in onCreate, so getInstance returns null if called before the Application is
	 * created.
	 */
	public static Tapplication instance;
	/**
	 * A raw, unsynchronized static map shared across the process.
	 */
	public static Map mapNike = new HashMap();
	
	//程序下拉式刷新
	public static PullToRefreshListView pullToRefreshListView;
	public static PullToRefreshListView pullToRefreshListViewMain;

	//环信初始化
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	
	
	public static Tapplication getInstance() {
		return instance;
	}

	/**
	 * 获取密码
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 获取当前登陆用户名
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}
	
	/**
	 * 退出登录
	 * 
	 * @param unbindDeviceToken
	 *            是否解绑设备token
	 * @param callback
	 *            callback
	 */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		hxSDKHelper.logout(unbindDeviceToken, callback);
	}

	

	/**
	 * 设置密码
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * 设置用户名
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	
	
	
	@Override
	public void onCreate() {
		// Runs before super.onCreate, ahead of every other initialization below.
		FIR.init(this);

		super.onCreate();

		instance = this;
		
		c_2.b(false);
		c_2.b(null);
		EventTracker.setDebugMode(false);

		
		// debugmode设为true后，就能看到sdk打印的log了
		EMChat.getInstance().setDebugMode(false);
		
		// Called after instance is set, since it receives that reference.
		hxSDKHelper.onInit(instance);
		
		// The guards prevent initializing twice if these were already set up earlier in the
		// process.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfig.initImageLoader(this, Config.BASE_IMAGE_CACHE);
		}
		if(!HXPreferenceUtils.hXPreferenceUtilsIsInit()){
			HXPreferenceUtils.init(this);
		}
		
		// getInstance() is this object here, because instance was set above.
		VolleyRequestQueueManager.init(getInstance());
	}

}
