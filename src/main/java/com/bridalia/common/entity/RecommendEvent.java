/*
 * Reads one recommended event from its JSON object into five strings. optString turns a missing
 * key into "", so no getter returns null, and no field can change after construction.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One entry of an event's "recommend_events" list. Missing keys become "".
 */
public class RecommendEvent implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String price;
    private String trade_area;

    /**
     * json must not be null, or the first optString call throws NullPointerException.
     */
    public RecommendEvent(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        cover = json.optString("cover");
        price = json.optString("price");
        trade_area = json.optString("trade_area");
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getTrade_area() {
        return trade_area;
    }
}
