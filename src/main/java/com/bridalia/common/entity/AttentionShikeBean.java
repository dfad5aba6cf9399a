package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A guest or fan of a host, in the host's guest and fan lists: the user's id, name and avatar.
 */
public class AttentionShikeBean implements Serializable {
    private String user_id;
    private String name;
    private String avatar;

    public AttentionShikeBean(JSONObject json) {
        user_id = json.optString("user_id");
        name = json.optString("name");
        avatar = json.optString("avatar");
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getUser_id() {
        return user_id;
    }
}
