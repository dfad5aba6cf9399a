/*
 * Holds one dialing region read from JSON with lenient optional reads. Missing strings become
 * empty and a missing is_hot becomes 0, so absent keys never make parsing fail; the argument must
 * still be non-null.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class TelephoneRegion implements Serializable {
    private String id;
    private String country;
    private String phone_prefix;
    private String letter;
    private String area;
    private int is_hot;
    /**
     * True for every region built from JSON; false for one from the no-arg constructor until
     * setHasLine changes it.
     */
    private boolean hasLine;

    public TelephoneRegion(){}

    public TelephoneRegion(JSONObject jsonObject){
        id = jsonObject.optString("id");
        country = jsonObject.optString("country");
        phone_prefix = jsonObject.optString("phone_prefix");
        letter = jsonObject.optString("letter");
        area = jsonObject.optString("area");
        // optInt also yields 0 when is_hot holds text that is not a number.
        is_hot = jsonObject.optInt("is_hot");
        hasLine = true;
    }

    public String getArea() {
        return area;
    }

    public String getCountry() {
        return country;
    }

    public String getId() {
        return id;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public String getLetter() {
        return letter;
    }

    public String getPhone_prefix() {
        return phone_prefix;
    }

    public boolean isHasLine() {
        return hasLine;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setPhone_prefix(String phone_prefix) {
        this.phone_prefix = phone_prefix;
    }
}
