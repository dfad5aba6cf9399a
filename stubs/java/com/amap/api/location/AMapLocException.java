// Stand-in for the AMap location SDK (com.amap.api.location), not served by any registry:
// the error state of a location fix; error code 0 means the fix is good.
package com.amap.api.location;

public class AMapLocException {

	public static final int NO_ERROR = 0;
	public static final int ERROR_NO_LOCATION = 1;

	private final int errorCode;

	public AMapLocException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
