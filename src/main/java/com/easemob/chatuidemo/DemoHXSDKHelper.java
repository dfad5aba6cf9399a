/*
 * Tracks the activities that are in the foreground and holds the in-memory contact map. Contact
 * sync counts as done whenever a non-null map is set.
 */
package com.easemob.chatuidemo;

import android.app.Activity;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 本应用的环信帮助类：内存中的联系人和前台界面
 */
public class DemoHXSDKHelper extends HXSDKHelper {

	/** 内存中的联系人 */
	private Map<String, User> contactList;

	/** 前台（已resume未stop）的界面 */
	private final List<Activity> activityList = new ArrayList<Activity>();

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
		isContactsSyncedWithServer = contactList != null;
	}

	public synchronized void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			// Duplicates are skipped, so one pop removes an activity even if it was resumed twice.
			// The newest activity goes to the front.
			activityList.add(0, activity);
		}
	}

	public synchronized void popActivity(Activity activity) {
		activityList.remove(activity);
	}

	@Override
	public synchronized boolean hasForegroundActivities() {
		return !activityList.isEmpty();
	}
}
