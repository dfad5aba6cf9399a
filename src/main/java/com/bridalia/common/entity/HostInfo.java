/*
 * Holds a host's profile and counters read from one flat JSON object, with the entries of
 * "index_pictures" gathered into a list of strings. Every key is read with an opt method, so a
 * missing key never throws: absent text fields become empty strings and online_events_type becomes
 * 0. The counters are kept as strings exactly as the reply gives them. The getters and setters
 * only read and replace the stored values.
 */
package com.bridalia.common.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HostInfo {
    private String host_id,host_name,city,host_avatar,host_introduce,favorites_count,comments_count,events_count,users_count,online_events_count,hosts_words;//host_introduce:主理人信息
    /**
     * Defaults to 0 when the key is missing or not a number, because it is read with optInt and an
     * explicit fallback of 0.
     */
    private int online_events_type;
    /**
     * Stays null when the reply has no "index_pictures" array, but becomes an empty list when the
     * array is present and empty, so a null check and an empty check mean different things here.
     */
    private ArrayList index_pictures;


    public HostInfo(JSONObject object) {
        host_id=object.optString("host_id");
        host_name=object.optString("host_name");
        city=object.optString("city");
        host_avatar=object.optString("host_avatar");
        host_introduce=object.optString("host_introduce");
        favorites_count=object.optString("favorites_count");
        comments_count=object.optString("comments_count");
        events_count=object.optString("events_count");
        users_count=object.optString("users_count");
        online_events_count=object.optString("online_events_count");
        hosts_words=object.optString("hosts_words");
        online_events_type=object.optInt("online_events_type",0);
        // optJSONArray gives null both for an absent key and for a value that is not an array, and
        // the guard below then skips building the list.
        JSONArray indexPictures=object.optJSONArray("index_pictures");
        if (indexPictures != null){
            index_pictures=new ArrayList();
            for (int i=0;i<indexPictures.length();i++){
                // Each element is taken with optString, so entries are stored as strings; with
                // ["a.jpg", "b.jpg"] the list holds those two strings in the same order.
                String s=indexPictures.optString(i);
                index_pictures.add(s);
            }
        }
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

    public ArrayList getIndex_pictures() {
        return index_pictures;
    }

    public String getOnline_events_count() {
        return online_events_count;
    }

    public int getOnline_events_type() {
        return online_events_type;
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

    public void setIndex_pictures(ArrayList index_pictures) {
        this.index_pictures = index_pictures;
    }

    public void setOnline_events_count(String online_events_count) {
        this.online_events_count = online_events_count;
    }

    public void setOnline_events_type(int online_events_type) {
        this.online_events_type = online_events_type;
    }

    public void setUsers_count(String users_count) {
        this.users_count = users_count;
    }
}
