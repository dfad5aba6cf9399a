/*
 * Holds a short user summary of count, phone, id, avatar and name read from JSON. Every key is
 * read with optString, so the JSON constructor never throws, and a missing key gives an empty
 * string instead of null.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class UserInfo implements Serializable {
    /**
     * Kept as a string, so it must be parsed before any arithmetic.
     */
    private String count;
    private String user_phone;
    private String user_id;
    private String user_avatar;
    private String name;

    /**
     * Leaves all fields null, unlike the JSON constructor, which yields "" for missing keys.
     */
    public UserInfo() {
    }

    public UserInfo(JSONObject jsonObject) {
        setCount(jsonObject.optString("count"));
        setUser_phone(jsonObject.optString("user_phone"));
        setUser_id(jsonObject.optString("user_id"));
        setUser_avatar(jsonObject.optString("user_avatar"));
        setName(jsonObject.optString("name"));
    }

    public String getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    @Override
    public String toString() {
        // name is not included in the output.
        return "UserInfo{" +
                "count='" + count + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_avatar='" + user_avatar + '\'' +
                '}';
    }
}
