/*
 * Holds one banner record read from a JSON object: the constructor copies six string keys into
 * fields, and getters and setters expose them afterwards. It is Serializable, so it can be written
 * with standard Java serialization.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Banner BO
 */

public class Banner implements Serializable{
    private String id;
    private String name;
    private String url;
    private String img_url;
    private String event_type;
    private String redirect_type;

    /**
     * Each key is read with optString, so a missing key gives an empty string instead of an
     * exception. Construction therefore always completes, and a blank field looks the same as an
     * absent one.
     */
    public Banner(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        url = jsonObject.optString("url");
        img_url = jsonObject.optString("img_url");
        event_type = jsonObject.optString("event_type");
        redirect_type = jsonObject.optString("redirect_type");
    }

    public String getEvent_type() {
        return event_type;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getUrl() {
        return url;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
