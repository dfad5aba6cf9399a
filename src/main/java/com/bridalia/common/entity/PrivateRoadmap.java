package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Exact address of an event with its coordinates, kept as the strings of the payload ("" when a
 * key is missing). Screens that open the map build an empty one and copy a roadmap into it.
 */
public class PrivateRoadmap implements Serializable {
    private String location;
    private String lat;
    private String lng;

    public PrivateRoadmap() {
    }

    public PrivateRoadmap(JSONObject json) {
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

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
