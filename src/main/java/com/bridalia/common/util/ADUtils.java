/*
 * Lazily created singleton that hands out one shared Gson; getInstance is synchronized, so
 * concurrent first calls still create a single instance.
 */
package com.bridalia.common.util;

import com.google.gson.Gson;

/**
 * 全局共用一个Gson实例，解析接口返回的json
 */
public class ADUtils {
	private static ADUtils instance;
	private Gson gson = new Gson();

	private ADUtils() {
	}

	public static synchronized ADUtils getInstance() {
		if (instance == null) {
			instance = new ADUtils();
		}
		return instance;
	}

	public Gson getGson() {
		return gson;
	}
}
