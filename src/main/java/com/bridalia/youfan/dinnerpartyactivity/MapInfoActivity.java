/*
 * Shows where a dinner party is held on an AMap 2D map. onCreate forwards the saved state to the
 * MapView; if findViews found a party, it creates the map, marker and geocoder, then places the
 * marker. Stored latitude and longitude are used directly. Otherwise the location text is geocoded
 * within the party's city, asynchronously, and onGeocodeSearched moves the camera and marker to
 * the first match. The MapView is given every lifecycle step (create, resume, pause, save state,
 * destroy), as the map SDK requires.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.util.AMapUtil;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

/**
 * Registered as its own geocode listener in initMap.
 */
public class MapInfoActivity extends BaseActivity implements OnGeocodeSearchListener{
	
	@Override
	protected void findViews() {
		setContentView(R.layout.activity_map_info);
		setTitleContent(R.drawable.icon_back, "地址详情", View.GONE);
		ViewUtils.inject(this);
		this.dinnerParty = (EventInfo)getIntent().getSerializableExtra("yt.intent.params9");
	}
	@Override
	protected void initView() {
		
	}
	@Override
	protected void setListeners() {
		
	}
	@Override
	public void onClick(View v) {
	  switch (v.getId()) {
	  case R.id.img_personinfo_back:
		  this.finish();
		  break;
	  }
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapView and dinnerParty are used right after super.onCreate, so findViews must have set
		// them by then.
		this.mapView.onCreate(savedInstanceState);
		// Without a party, the map shows with no marker and no geocoder.
		if(this.dinnerParty != null){
			initMap();
			showPartyLocation();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mapView.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		this.mapView.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		this.mapView.onResume();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		this.mapView.onSaveInstanceState(outState);
	}
	
	private EventInfo dinnerParty;
	@ViewInject(R.id.info_map)
	private MapView mapView;
	private AMap aMap;
	private Marker marker;
	private GeocodeSearch geocodeSearch;
	
	private void initMap(){
		// The map and marker are created once, with the marker anchored at its centre; the
		// geocoder is recreated on every call.
		if (aMap == null) {
			aMap = mapView.getMap();
			marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(
					BitmapDescriptorFactory
							.defaultMarker(240.0f)));
		}
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}
	private String resolvedAddress;
	//设置聚会的地理位置
	public void showPartyLocation(){
		// A null or empty latitude switches to geocoding the location text; otherwise both lat and
		// lng must parse as doubles or parseDouble throws.
		if(dinnerParty.getPrivateRoadmap().getLat() == null || dinnerParty.getPrivateRoadmap().getLat().equals("")){
			GeocodeQuery query = new GeocodeQuery(dinnerParty.getPrivateRoadmap().getLocation(), dinnerParty.getCity());
			geocodeSearch.getFromLocationNameAsyn(query);
		}else{
			double lat = Double.parseDouble(dinnerParty.getPrivateRoadmap().getLat());
			double lng = Double.parseDouble(dinnerParty.getPrivateRoadmap().getLng());
			// Zoom level 15 is used here and in the geocode path.
			this.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
					AMapUtil.convertToLatLng(new LatLonPoint(lat,
							lng)), 15));
			marker.setPosition(AMapUtil.convertToLatLng(new LatLonPoint(lat,
					lng)));
		}
	}
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {}
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// 0 means success; 27 and 32 show the network and key error strings, and any other code is
		// appended to the generic error text.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first geocode match is used.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
				marker.setPosition(AMapUtil.convertToLatLng(address
						.getLatLonPoint()));
				// Keeps the matched coordinates and formatted address as text in resolvedAddress.
				resolvedAddress = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"+ address.getFormatAddress();
			} else {
				ToastUtil.show(MapInfoActivity.this, R.string.no_result);
			}
		} else if (rCode == 27) {
			ToastUtil.show(MapInfoActivity.this, R.string.error_network);
		} else if (rCode == 32) {
			ToastUtil.show(MapInfoActivity.this, R.string.error_key);
		} else {
			ToastUtil.show(MapInfoActivity.this, getString(R.string.error_other) + rCode);
		}
	}
}
