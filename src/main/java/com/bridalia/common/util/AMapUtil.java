/*
 * Single static helper that copies latitude and longitude from a search-result point into a map
 * point; a null point throws.
 */
package com.bridalia.common.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 高德搜索坐标与地图坐标的转换
 */
public class AMapUtil {

	/**
	 * 把搜索(地理编码)返回的LatLonPoint转成地图用的LatLng
	 */
	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}
}
