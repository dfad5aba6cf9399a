package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A friend (or a pending friend request) of the user. status 1 means the two are friends. The
 * selected flag is local: pickers tick friends with it and it is never read from the server.
 */
public class Friend implements Serializable {
    private String id;
    private String user_id;
    private String friend_id;
    private String name;
    private String avatar;
    private String content;
    private int type;
    private int status;
    private boolean isSelect;

    public Friend(JSONObject json) {
        id = json.optString("id");
        user_id = json.optString("user_id");
        friend_id = json.optString("friend_id");
        name = json.optString("name");
        avatar = json.optString("avatar");
        content = json.optString("content");
        type = json.optInt("type");
        status = json.optInt("status");
    }

    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
