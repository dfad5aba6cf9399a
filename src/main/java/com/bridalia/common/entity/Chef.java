package com.bridalia.common.entity;

import java.io.Serializable;

/**
 * A chef (a user of chef level) whose page is opened from a comment's avatar.
 */
public class Chef implements Serializable {
    private String id;
    private String name;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
