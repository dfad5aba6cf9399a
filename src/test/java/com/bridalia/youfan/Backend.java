package com.bridalia.youfan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** The replacement server for the tests: one per JVM, on 127.0.0.1, with the app's setting pointed at it. */
public final class Backend {

	private static BackendServer server;

	private Backend() {
	}

	public static synchronized BackendServer start() throws java.io.IOException {
		if (server == null) {
			server = BackendServer.start(0);
		}
		System.setProperty("backend.root", server.baseUrl());
		return server;
	}

	/** Runs the main looper until the condition holds (answers from the server arrive through it). */
	public static void until(Callable<Boolean> condition) throws Exception {
		for (int tries = 0; ; tries++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (tries == 750) {
				throw new AssertionError("timed out waiting for the app");
			}
			Thread.sleep(20);
		}
	}
}
