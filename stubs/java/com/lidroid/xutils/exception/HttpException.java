// Stand-in for the xUtils library (com.lidroid.xutils), not served by any registry: the error handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}
}
