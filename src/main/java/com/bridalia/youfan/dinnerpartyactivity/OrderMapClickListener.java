/*
 * Opens MapInfoActivity when the order's map is tapped, passing a new EventInfo that carries only
 * the event city and a PrivateRoadmap. The tapped point itself is not used. Which roadmap is sent
 * depends on the order status and the event status.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.content.Intent;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.entity.PrivateRoadmap;

class OrderMapClickListener implements AMap.OnMapClickListener {
    final OrderInfoActivity activity;

    OrderMapClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        EventInfo info = new EventInfo();
        info.setCity(this.activity.orderInfo.getEvent().getCity());

        PrivateRoadmap privateRoadmap = new PrivateRoadmap();

        // The private roadmap is sent only when the order status is the paid string and the event
        // status is START or FINISH. For example, a paid order whose event has any other status
        // gets the public location, and so does an unpaid order.
        if (this.activity.orderInfo.getStatus().equals("已经支付")
                && (this.activity.orderInfo.getEvent().getStatus()
                .equals("START") || this.activity.orderInfo
                .getEvent().getStatus().equals("FINISH"))) {
            // Here the order's own PrivateRoadmap object replaces the empty one built above.
            privateRoadmap = this.activity.orderInfo.getPrivate_roadmap();
        } else {
            // Otherwise the empty PrivateRoadmap is filled with the public roadmap's location, lat
            // and lng, so the map screen receives the same type either way.
            privateRoadmap.setLocation(this.activity.orderInfo
                    .getPublicRoadmap().getLocation());
            privateRoadmap.setLat(this.activity.orderInfo.getPublicRoadmap()
                    .getLat());
            privateRoadmap.setLng(this.activity.orderInfo.getPublicRoadmap()
                    .getLng());
        }
        info.setPrivateRoadmap(privateRoadmap);

        if (info != null) {
            Intent intent = new Intent(this.activity.context,
                    MapInfoActivity.class);
            intent.putExtra("yt.intent.params9", info);
            this.activity.startActivity(intent);
        }
    }
}
