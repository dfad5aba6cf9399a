package com.bridalia.common.base;

/**
 * Texts shared by several screens.
 */
public class Common {

	/** 请求服务器失败时的提示 */
	public static String SERVER_INFO = "服务器异常,请稍后重试";
}
