package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Public meeting point of an event: the address shown to everyone and its coordinates, all kept
 * as the strings of the payload ("" when a key is missing).
 */
public class PublicRoadmap implements Serializable {
    private String location;
    private String lat;
    private String lng;

    public PublicRoadmap(JSONObject json) {
        location = json.optString("location");
        lat = json.optString("lat");
        lng = json.optString("lng");
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLocation() {
        return location;
    }
}
