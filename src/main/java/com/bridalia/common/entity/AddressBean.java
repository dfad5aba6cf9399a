package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One of the host's addresses: the region it lies in (country, province, city, area), the public
 * address shown to guests and the private one given to booked guests.
 */
public class AddressBean implements Serializable {
    private String id;
    private String country;
    private String province;
    private String city;
    private String area;
    private String public_address;
    private String private_address;
    private String is_default;

    /**
     * Every key is optional; a missing one becomes "". is_default is "1" for the default address.
     */
    public AddressBean(JSONObject json) {
        id = json.optString("id");
        country = json.optString("country");
        province = json.optString("province");
        city = json.optString("city");
        area = json.optString("area");
        public_address = json.optString("public_address");
        private_address = json.optString("private_address");
        is_default = json.optString("is_default");
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getId() {
        return id;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getPrivate_address() {
        return private_address;
    }

    public String getProvince() {
        return province;
    }

    public String getPublic_address() {
        return public_address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
