/*
 * Reads device and app identity: the OS release string, the installed package's versionCode or
 * name, and the push registration token.
 */
package com.bridalia.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.umeng.message.UmengRegistrar;
import com.bridalia.common.base.Tapplication;

/**
 * Handsets android SDK编号
 */
public final class GetAndroidInfoUtil {

	/**
	 * 获取系统版本号
	 */
	public static String getAndroidSDKVersion() {
		String version = null;
		try {
			// Returns the release name string, not the numeric SDK level.
			version = android.os.Build.VERSION.RELEASE;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return version;
	}

	/**
	 * 获取所安装的版本的versionCode或包名<br>
	 * 1.获取packagemanager<br>
	 * 2.根据当前类的getPackageName()，获取安装的版本号信息<br>
	 * type为0返回versionCode，为1返回包名，其他返回-1
	 */
	public static Object getAppVersion(Context context, int type) {
		int versioncode = 0;
		String packageName = "";
		PackageManager manager = context.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		Object obj;
		// The result is boxed: type 0 gives an Integer versionCode, type 1 gives the package name
		// as a String, and any other type gives an Integer -1, so callers must cast according to
		// type.
		switch (type) {
		case 0:
			versioncode = info.versionCode;
			obj = versioncode;
			break;
		case 1:
			packageName = info.packageName;
			obj = packageName;
			break;
		default:
			obj = -1;
			break;
		}

		return obj;
	}

	/**
	 * 获取需要注册的应用的token
	 */
	public static String getToken(Context context) {
		String deviceToken = null;
		// A token already held on the application instance wins; otherwise the push library's
		// registration id is read, and it is not stored back here.
		if (Tapplication.getInstance().TOKEN == null) {
			deviceToken = UmengRegistrar.getRegistrationId(context);
		} else {
			deviceToken = Tapplication.getInstance().TOKEN;
		}

		return deviceToken;
	}
}
