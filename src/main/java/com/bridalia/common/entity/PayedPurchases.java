/*
 * Holds one entry with a count, user phone, user id, name and avatar, all as strings, built from a
 * JSON object; HostEvent and OrderInfo create one for each element of their "payed_purchases"
 * arrays.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PayedPurchases implements Serializable {
    private String count;
    private String user_phone;
    private String user_id;
    private String name;
    private String user_avatar;

    /**
     * All five keys are required and are read in order, so a missing "user_id" leaves user_id,
     * name and user_avatar null while count and user_phone are kept. The exception is printed, not
     * rethrown.
     */
    public PayedPurchases(JSONObject jsonObject) {
        try {
            count = jsonObject.getString("count");
            user_phone = jsonObject.getString("user_phone");
            user_id = jsonObject.getString("user_id");
            name = jsonObject.getString("name");
            user_avatar = jsonObject.getString("user_avatar");

        } catch (JSONException e) {
            e.printStackTrace();
        }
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
}
