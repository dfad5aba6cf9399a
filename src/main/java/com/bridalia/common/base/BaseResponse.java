package com.bridalia.common.base;

/**
 * Gson form of a reply that carries no data of its own: {"status": 0, "msg": "...", "result": {}}.
 * status 0 means success; otherwise msg tells why.
 */
public class BaseResponse {
	private int status;
	private String msg;
	private Object result;
}
