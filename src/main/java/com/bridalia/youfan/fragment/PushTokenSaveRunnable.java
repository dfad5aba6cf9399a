/*
 * Runnable posted by MainHandler; when run, it writes its stored registration ID into the static
 * Tapplication.TOKEN, replacing any earlier value.
 */
package com.bridalia.youfan.fragment;

import com.bridalia.common.base.Tapplication;

class PushTokenSaveRunnable implements Runnable {
	final MainHandler outer;
	final String token;

	PushTokenSaveRunnable(MainHandler mainHandler, String registrationId) {
		this.outer = mainHandler;
		this.token = registrationId;
	}

	@Override
	public void run() {
		Tapplication.TOKEN = token;
	}

}
