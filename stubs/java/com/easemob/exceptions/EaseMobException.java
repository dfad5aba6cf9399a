// Stand-in for the EaseMob chat SDK (com.easemob.exceptions), not served by any registry: thrown by
// the blocking chat and group calls when they fail (not logged in, unknown group...).
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	private int errorCode = -1;

	public EaseMobException(String message) {
		super(message);
	}

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
