package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Host of an event, from the "host" object of the event detail. Every key is optional: missing
 * strings become "", and pictures is an empty list when the key is absent.
 */
public class Host implements Serializable {
    private String name;
    private String avatar;
    private String description;
    private String is_attention;
    private String release_event_count;
    private String diners_count;
    private String like_count;
    private ArrayList<Pictures> pictures = new ArrayList<Pictures>();

    public Host(JSONObject json) {
        name = json.optString("name");
        avatar = json.optString("avatar");
        description = json.optString("description");
        is_attention = json.optString("is_attention");
        release_event_count = json.optString("release_event_count");
        diners_count = json.optString("diners_count");
        like_count = json.optString("like_count");
        JSONArray array = json.optJSONArray("pictures");
        for (int i = 0; array != null && i < array.length(); i++) {
            pictures.add(new Pictures(array.optJSONObject(i)));
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public String getDiners_count() {
        return diners_count;
    }

    /**
     * "1" when the user follows this host, "0" otherwise.
     */
    public String getIs_attention() {
        return is_attention;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Pictures> getPictures() {
        return pictures;
    }

    public String getRelease_event_count() {
        return release_event_count;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }
}
