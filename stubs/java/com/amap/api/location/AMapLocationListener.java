// Stand-in for the AMap location SDK (com.amap.api.location), not served by any registry:
// receives AMap location fixes (and, being a LocationListener, the platform's callbacks).
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
