/*
 * Represents a single comment record built from JSON. The constructor fills the scalar fields
 * through the setters, then turns an optional "pictures" array into a list of Pictures objects.
 * After that the object is a plain holder read through getters. Setters let callers replace
 * values, and the no-argument constructor allows building one by hand.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论 BO
 */

public class Comment implements Serializable{
    private String id;
    private String user_id;
    private String content;
    private String created_at;
    private String updated_at;
    private String purchase_id;
    private String event_id;
    private String is_show;
    private String username;
    private String private_content;
    private String menu;
    private String place;
    private String service;
    /**
     * Raw list that the JSON constructor fills only with Pictures objects. It stays null when the
     * input had no "pictures" array.
     */
    private ArrayList pictures;
    private String host_id;
    private String user_avatar;
    private String user_level;

    public Comment() {
    }

    /**
     * Scalar keys use optString, so missing ones become empty strings and cannot throw. The only
     * call here that can raise JSONException is the per-element read in the picture loop.
     */
    public Comment(JSONObject jsonObject) {
        try {
            setId(jsonObject.optString("id"));
            setUser_id(jsonObject.optString("user_id"));
            setContent(jsonObject.optString("content"));
            setCreated_at(jsonObject.optString("created_at"));
            setUpdated_at(jsonObject.optString("updated_at"));
            setPurchase_id(jsonObject.optString("purchase_id"));
            setEvent_id(jsonObject.optString("event_id"));
            setIs_show(jsonObject.optString("is_show"));
            setUsername(jsonObject.optString("username"));
            setPrivate_content(jsonObject.optString("private_content"));
            setMenu(jsonObject.optString("menu"));
            setPlace(jsonObject.optString("place"));
            setService(jsonObject.optString("service"));
            setHost_id(jsonObject.optString("host_id"));
            setUser_avatar(jsonObject.optString("user_avatar"));
            // Assigned directly because the class has no setter for user_level, so only this
            // constructor can fill it.
            user_level = jsonObject.optString("user_level");
            // 图片列表
            JSONArray jsonpictures = jsonObject.optJSONArray("pictures");
            // optJSONArray gives null for an absent or non-array value, which leaves pictures
            // null. An empty array gives an empty list, so callers must handle both null and
            // empty.
            if (jsonpictures != null) {
                pictures = new ArrayList<>();
                for (int i = 0; i < jsonpictures.length(); i++) {
                    // getJSONObject throws if an element is not an object, and the catch below
                    // then ends the loop. For example, a three-element array whose second item is
                    // a string yields a list of one.
                    JSONObject jo = jsonpictures.getJSONObject(i);
                    Pictures picture = new Pictures(jo);
                    pictures.add(picture);
                }
            }

        } catch (JSONException e) {
            // The failure is only printed. The constructor still returns, with the scalar fields
            // set and pictures possibly incomplete.
            e.printStackTrace();
        }
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getHost_id() {
        return host_id;
    }

    public String getId() {
        return id;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getMenu() {
        return menu;
    }

    public ArrayList getPictures() {
        return pictures;
    }

    public String getPlace() {
        return place;
    }

    public String getPrivate_content() {
        return private_content;
    }

    public String getPurchase_id() {
        return purchase_id;
    }

    public String getService() {
        return service;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public void setPictures(ArrayList pictures) {
        this.pictures = pictures;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPrivate_content(String private_content) {
        this.private_content = private_content;
    }

    public void setPurchase_id(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * "12" for a chef, whose avatar opens the chef's page.
     */
    public String getUser_level() {
        return user_level;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
