package com.bridalia.common.gson;

public final class Net {
	
	 //测试地址 但是非api接口
	public static final String BASE_URL_TEST_NOAPI = "http://test.portal.example";
		// 正式地址
  	 	public static final String BASE_URL = "https://www.portal.example/api";
	// 图片与视频上传表单接口
	public static final String API15_PAI = "/api16/upyunforms";
	// 标签接口
	public static final String API15_TABS="/api16/tabs";
	// 域名
	public static final String BASE_URL_DOMAIN="http://www.portal.example/";

		// 图片地址
		public static final String BASE_IMG="https://img.portal.example/";
	
	// 测试地址12
	public static final String BASE_URL_TEST12 = "https://test.portal.example/api12";
	// 测试地址
	public static final String BASE_URL_TEST = "http://test.portal.example/api";

	/**
	 * Every relative path sent through Operator or TwitterRestClient is prefixed with this, so
	 * changing it moves all those requests to another host.
	 */
	public static String getUrl() {
		return host("https://www.portal.example") + "/api";
	}

	/**
	 * The backend host, or the one that the setting backend.root (a system property) names: it
	 * points every backend address at another server.
	 */
	public static String host(String root) {
		return System.getProperty("backend.root", root);
	}

}
