/*
 * Reads one recommended user from JSON into five strings, each "" when its key is missing. Only
 * status can change afterwards, through setStatus, so a row's state can be updated locally without
 * parsing again.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A user recommended as a friend. status "1" means he can still be added. Missing keys become "".
 */
public class RecommendFriend implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String description;
    private String status;

    /**
     * The json argument must not be null, or the first optString call throws NullPointerException.
     */
    public RecommendFriend(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        avatar = json.optString("avatar");
        description = json.optString("description");
        status = json.optString("status");
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
