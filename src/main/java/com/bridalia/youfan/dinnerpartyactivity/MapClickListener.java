/*
 * Turns a map tap on TableOrderInfoActivity into a MapInfoActivity launch. The order's private
 * roadmap is passed only when the order status equals the fixed paid-status string and the event
 * status is START or FINISH. Otherwise a fresh roadmap is given just the public roadmap's
 * location, latitude and longitude.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.entity.PrivateRoadmap;

/**
 * Opens MapInfoActivity with a EventInfo that carries only the city and a roadmap.
 */
class MapClickListener implements AMap.OnMapClickListener {

	final TableOrderInfoActivity activity;


	MapClickListener(TableOrderInfoActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onMapClick(LatLng latLng) {
		EventInfo dinnerParty = new EventInfo();
		dinnerParty.setCity(activity.orderInfo.getEvent().getCity());
		PrivateRoadmap roadmap = new PrivateRoadmap();
		if ( (activity.orderInfo.getStatus().equals("已经支付")) && ( (activity.orderInfo.getEvent().getStatus().equals("START")) || (activity.orderInfo.getEvent().getStatus().equals("FINISH")))) {
			roadmap = activity.orderInfo.getPrivate_roadmap();
		} else {
			roadmap.setLocation(activity.orderInfo.getPublicRoadmap().getLocation());
			roadmap.setLat(activity.orderInfo.getPublicRoadmap().getLat());
			roadmap.setLng(activity.orderInfo.getPublicRoadmap().getLng());
		}
		dinnerParty.setPrivateRoadmap(roadmap);
		if (dinnerParty != null) {
			// The intent uses activity.activity as its context but is started through the
			// TableOrderInfoActivity itself.
			Intent infoIntent = new Intent(activity.activity,MapInfoActivity.class);
			infoIntent.putExtra("yt.intent.params9",dinnerParty);
			activity.startActivity(infoIntent);
		}
	}
}
