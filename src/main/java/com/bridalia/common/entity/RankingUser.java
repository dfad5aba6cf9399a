/*
 * Holds one ranking entry parsed leniently from JSON. Each of the five fields is read with
 * optString, so a missing key becomes an empty string instead of failing. After construction no
 * field is null unless a setter makes it so. The argument must be non-null, since the constructor
 * reads from it without checking.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class RankingUser implements Serializable {
    private String user_id;
    private String name;
    private String total;
    private String avatar;
    private String leval;

    public RankingUser(JSONObject jsonObject){
        user_id = jsonObject.optString("user_id");
        name = jsonObject.optString("name");
        total = jsonObject.optString("total");
        avatar = jsonObject.optString("avatar");
        leval = jsonObject.optString("leval");
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLeval() {
        return leval;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLeval(String leval) {
        this.leval = leval;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
