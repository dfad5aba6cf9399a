// Stand-in for the AMap location SDK (com.amap.api.location), not served by any registry:
// there is no AMap location service here. A request gives one fix, posted to the main
// looper: the platform LocationManager's last known location if it has one, else an
// AMapLocation whose error code is not 0.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationManagerProxy {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> pending = new ArrayList<Runnable>();
	private boolean gpsEnabled = true;

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext();
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		gpsEnabled = enable;
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		Runnable delivery = new Runnable() {
			@Override
			public void run() {
				pending.remove(this);
				listener.onLocationChanged(locate());
			}
		};
		pending.add(delivery);
		handler.post(delivery);
	}

	public void removeUpdates(AMapLocationListener listener) {
		for (Runnable r : pending) {
			handler.removeCallbacks(r);
		}
		pending.clear();
	}

	public void destory() {
		removeUpdates(null);
	}

	private AMapLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			String[] providers = gpsEnabled
					? new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER }
					: new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };
			for (String name : providers) {
				try {
					Location last = manager.getLastKnownLocation(name);
					if (last != null) {
						return new AMapLocation(last);
					}
				} catch (SecurityException e) {
					// no permission: try the next provider
				} catch (IllegalArgumentException e) {
					// unknown provider
				}
			}
		}
		return new AMapLocation("lbs", new AMapLocException(AMapLocException.ERROR_NO_LOCATION));
	}
}
