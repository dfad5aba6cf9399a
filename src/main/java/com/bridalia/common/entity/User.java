/*
 * Holds one user profile built from a JSON object, with a plain getter and setter per field and a
 * no-argument constructor for building one empty. The JSON constructor copies each key into its
 * field in a fixed order. The id key is required and read first, every other key is optional, and
 * a nested chat_account object becomes a ChatAccount. The id field carries the xUtils @Id
 * annotation, so it is the key column when the object is stored through that library. Most counts
 * and flags are kept as strings; only is_attention, in_event_count and comment_evnet_count are
 * ints.
 */
package com.bridalia.common.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {

    /**
     * Primary key for xUtils persistence, filled only from the required "id" key in the JSON
     * constructor or through setId.
     */
    @Id
    private String id;
    private String email;
    private String name;
    private String avatar;
    private String job;
    private String constellation;
    private String description;
    private String requirement;
    private String phone;
    private String is_host;
    private String location;
    private String birthday;
    /**
     * Stored as the raw string from the "count" key, so callers that need a number must parse it
     * and handle the empty string that a missing key gives.
     */
    private String count;
    private String token;
    private String is_new;
    /**
     * Read with optInt, so an absent or non-numeric key yields 0; the same holds for the two int
     * counts below.
     */
    private int is_attention;
    private int in_event_count;
    private int comment_evnet_count;
    /**
     * Stays null unless the JSON holds a non-null "chat_account" value.
     */
    private ChatAccount chat_account;
    private String background_image;
    private String dynamicCount;
    private String rankingList;
    private String moments_count;

    private String host_count;
    private String favorites_count;

    /**
     * Fills every field from the given JSON. A JSONException is only printed, so the caller gets a
     * partly filled object rather than an exception.
     */
    public User(JSONObject jsonObject) {
        try {
            // getString throws when "id" is missing or null, and because it runs first, that
            // failure leaves every field at null or 0.
            setId(jsonObject.getString("id"));
            // optString returns an empty string for a missing key, so these fields are "" rather
            // than null after parsing.
            setName(jsonObject.optString("name"));
            setEmail(jsonObject.optString("email"));
            setAvatar(jsonObject.optString("avatar"));
            setJob(jsonObject.optString("job"));
            setConstellation(jsonObject.optString("constellation"));
            setDescription(jsonObject.optString("description"));
            setRequirement(jsonObject.optString("requirement"));
            setPhone(jsonObject.optString("phone"));
            setIs_host(jsonObject.optString("is_host"));
            setLocation(jsonObject.optString("location"));
            setBirthday(jsonObject.optString("birthday"));
            setCount(jsonObject.optString("count"));
            setToken(jsonObject.optString("token"));
            setIs_attention(jsonObject.optInt("is_attention"));
            setIn_event_count(jsonObject.optInt("in_event_count"));
            setComment_evnet_count(jsonObject.optInt("comment_evnet_count"));
            setIs_new(jsonObject.optString("is_new"));
            // Assigned directly instead of through the setters, which only store the value, so the
            // effect is the same.
            background_image = jsonObject.optString("background_image");
            dynamicCount = jsonObject.optString("dynamicCount");
            rankingList = jsonObject.optString("rankingList");
            moments_count = jsonObject.optString("moments_count");
            host_count = jsonObject.optString("host_count");
            favorites_count = jsonObject.optString("favorites_count");
            // isNull is true both for an absent key and for an explicit JSON null, so in either
            // case chat_account stays null. If the value is present but not an object,
            // getJSONObject throws, and because this step runs last, all other fields are already
            // set.
            if (!jsonObject.isNull("chat_account")) {
                chat_account = new ChatAccount(jsonObject.getJSONObject("chat_account"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaves all strings null and all ints 0 until the setters are called.
     */
    public User() {

    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackground_image() {
        return background_image;
    }

    public String getBirthday() {
        return birthday;
    }

    public ChatAccount getChat_account() {
        return chat_account;
    }

    public int getComment_evnet_count() {
        return comment_evnet_count;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getDynamicCount() {
        return dynamicCount;
    }

    public String getEmail() {
        return email;
    }

    public String getFavorites_count() {
        return favorites_count;
    }

    public String getHost_count() {
        return host_count;
    }

    public String getId() {
        return id;
    }

    public int getIn_event_count() {
        return in_event_count;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public String getIs_host() {
        return is_host;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getJob() {
        return job;
    }

    public String getLocation() {
        return location;
    }

    public String getMoments_count() {
        return moments_count;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRankingList() {
        return rankingList;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getToken() {
        return token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChat_account(ChatAccount chat_account) {
        this.chat_account = chat_account;
    }

    public void setComment_evnet_count(int comment_evnet_count) {
        this.comment_evnet_count = comment_evnet_count;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDynamicCount(String dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFavorites_count(String favorites_count) {
        this.favorites_count = favorites_count;
    }

    public void setHost_count(String host_count) {
        this.host_count = host_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIn_event_count(int in_event_count) {
        this.in_event_count = in_event_count;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_host(String is_host) {
        this.is_host = is_host;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMoments_count(String moments_count) {
        this.moments_count = moments_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRankingList(String rankingList) {
        this.rankingList = rankingList;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Prints only the identity and profile text fields; token, the counts, chat_account and
        // the image fields are left out.
        return "User{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", avatar='" + avatar + '\'' +
                ", job='" + job + '\'' +
                ", constellation='" + constellation + '\'' +
                ", description='" + description + '\'' +
                ", phone='" + phone + '\'' +
                ", is_host='" + is_host + '\'' +
                ", location='" + location + '\'' +
                ", birthday='" + birthday + '\'' +
                '}';
    }

}
