// Stand-in for the AMap location SDK (com.amap.api.location), not served by any registry:
// a location fix, an android.location.Location with an error state.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final AMapLocException exception;

	/** A good fix copied from a platform location. */
	public AMapLocation(Location location) {
		super(location);
		exception = new AMapLocException(AMapLocException.NO_ERROR);
	}

	/** A failed fix. */
	public AMapLocation(String provider, AMapLocException exception) {
		super(provider);
		this.exception = exception;
	}

	public AMapLocException getAMapException() {
		return exception;
	}
}
