/*
 * On Umeng push registration, posts a PushTokenSaveRunnable carrying the registration ID to a new
 * Handler on the calling thread's Looper, deferring the save.
 */
package com.bridalia.youfan.fragment;

import android.os.Handler;

import com.umeng.message.IUmengRegisterCallback;

class MainHandler implements IUmengRegisterCallback {

	final MainFragmentActivity activity;

	MainHandler(MainFragmentActivity mainFragmentActivity) {
		this.activity = mainFragmentActivity;
	}

	@Override
	public void onRegistered(final String registrationId) {
		new Handler().post(new PushTokenSaveRunnable(this, registrationId));
	}

}
