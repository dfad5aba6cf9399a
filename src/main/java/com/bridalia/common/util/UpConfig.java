/*
 * Mutable static settings for uploads to UpYun. BUCKET starts null and has to be assigned before
 * use. The settings also cover a block size of 500 KiB, a 4 MiB file-size bound, concurrency of 2,
 * an expiration of 1800, connect, read and write timeouts, a fixed retry count and the fixed block
 * and form upload hosts.
 */
package com.bridalia.common.util;

public class UpConfig {
    // 必须定义
	public static String BUCKET;
	// 分块大小
	public static int BLOCK_SIZE = 500 * 1024;
	// 文件大小界限
	public static long FILE_BOUND = 4 * 1024* 1024;
    // 非必须定义，但推荐实现
    public static int CONCURRENCY = 2;
    // 非必须定义，但推荐实现
    public static long EXPIRATION = 30*60;


     
    // 非必须定义
    public static int CONNECT_TIMEOUT = 15;
    public static int READ_TIMEOUT = 30;
    public static int WRITE_TIMEOUT = 30;
     
    // 非必须定义
    public static final int RETRY_TIME = 2;


    public static final String BLOCK_HOST = "http://m0.api.upyun.com";
    public static final String FORM_HOST = "http://v0.api.upyun.com";
}
