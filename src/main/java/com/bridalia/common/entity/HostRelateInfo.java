/*
 * Holds one host's profile as flat strings read from a JSON object in the constructor, then
 * exposed through plain getters and setters. Counts and phone data stay as text rather than
 * numbers, so callers must parse them before doing arithmetic. The picture list is cut down to its
 * first entry during construction. The object is Serializable, so it can be passed whole between
 * components.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class HostRelateInfo implements Serializable {

    private String host_id;
    private String host_name;
    private String city;
    private String host_avatar;
    private String host_introduce;
    /**
     * The four counts keep the raw JSON value as a string, since optString turns a number such as
     * 12 into "12".
     */
    private String favorites_count;
    private String comments_count;
    private String events_count;
    private String users_count;
    private String hosts_words;
    /**
     * Keeps only the first picture from the JSON array, not the whole list. It stays null when the
     * key is absent or is not an array.
     */
    private String index_pictures;
    private String phone;
    private String phone_prefix;

    /**
     * Every string field is read with optString, so a missing key yields the library's default
     * instead of throwing, and no key is required. Fields are assigned directly, so any logic
     * added to the setters is not run while parsing.
     */
    public HostRelateInfo(JSONObject jsonObject) {
        host_id = jsonObject.optString("host_id");
        host_name = jsonObject.optString("host_name");
        city = jsonObject.optString("city");
        host_avatar = jsonObject.optString("host_avatar");
        host_introduce = jsonObject.optString("host_introduce");
        favorites_count = jsonObject.optString("favorites_count");
        comments_count = jsonObject.optString("comments_count");
        events_count = jsonObject.optString("events_count");
        users_count = jsonObject.optString("users_count");
        hosts_words = jsonObject.optString("hosts_words");
        users_count = jsonObject.optString("users_count");
        phone = jsonObject.optString("phone");
        phone_prefix = jsonObject.optString("phone_prefix");
        // The array is looked up twice: once to guard against a missing key, then to take element
        // 0. For example, ["a.jpg","b.jpg"] stores "a.jpg", while an empty array gives optString's
        // default for index 0.
        if (jsonObject.optJSONArray("index_pictures") != null)
            index_pictures = jsonObject.optJSONArray("index_pictures").optString(0);
    }

    public String getCity() {
        return city;
    }

    public String getComments_count() {
        return comments_count;
    }

    public String getEvents_count() {
        return events_count;
    }

    public String getFavorites_count() {
        return favorites_count;
    }

    public String getHost_avatar() {
        return host_avatar;
    }

    public String getHost_id() {
        return host_id;
    }

    public String getHost_introduce() {
        return host_introduce;
    }

    public String getHost_name() {
        return host_name;
    }

    public String getHosts_words() {
        return hosts_words;
    }

    public String getIndex_pictures() {
        return index_pictures;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_prefix() {
        return phone_prefix;
    }

    public String getUsers_count() {
        return users_count;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public void setEvents_count(String events_count) {
        this.events_count = events_count;
    }

    public void setFavorites_count(String favorites_count) {
        this.favorites_count = favorites_count;
    }

    public void setHost_avatar(String host_avatar) {
        this.host_avatar = host_avatar;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public void setHost_introduce(String host_introduce) {
        this.host_introduce = host_introduce;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public void setHosts_words(String hosts_words) {
        this.hosts_words = hosts_words;
    }

    public void setIndex_pictures(String index_pictures) {
        this.index_pictures = index_pictures;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_prefix(String phone_prefix) {
        this.phone_prefix = phone_prefix;
    }

    public void setUsers_count(String users_count) {
        this.users_count = users_count;
    }

    @Override
    public String toString() {
        // Builds debug text from the id, name, city, avatar, introduction, counts, words and
        // picture. host_avatar and users_count are printed without quotes, and the phone fields
        // are not included.
        return "HostRelateInfo{" +
                "host_id='" + host_id + '\'' +
                ", host_name='" + host_name + '\'' +
                ", city='" + city + '\'' +
                ", host_avatar=" + host_avatar +
                ", host_introduce='" + host_introduce + '\'' +
                ", favorites_count='" + favorites_count + '\'' +
                ", comments_count='" + comments_count + '\'' +
                ", events_count='" + events_count + '\'' +
                ", users_count=" + users_count +
                ", hosts_words='" + hosts_words + '\'' +
                ", index_pictures='" + index_pictures + '\'' +
                '}';
    }
}
