/*
 * Holds the counters and profile fields shown for a user, read from one JSON object. Only
 * purchase_count and favorite_count are required, and those are kept as ints; the rest are
 * optional and stored as strings. Reading stops at the first JSONException, which is printed
 * rather than passed on, so a bad required key leaves a partly filled object. There is no
 * no-argument constructor, so instances are created only from JSON.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRelateInfo implements Serializable {
    private String name;
    private int purchaseCount;//购买活动的总数
    private int favoriteCount;//收藏的活动总数
    private String myEventsCount;//我做主的活动
    private String userAvatar;
    private String background_image;
    private String host_id;
    /**
     * Raw string from "host_status"; its values are not interpreted anywhere in this class.
     */
    private String host_status;
    private String profile_desc;
    private String receive_comment_count;//评论数
    /**
     * Taken from the plain "count" key and kept separate from the labelled counters.
     */
    private String count;
    private String host_count;//主办过的活动数
    private String friends_count;// 我的朋友
    private String rankingList;
    private String invite_code;//邀请码
    private String coupon_count;//优惠券总数

    /**
     * Steps run in a fixed order, and anything set before a failing getInt keeps its value.
     */
    public UserRelateInfo(JSONObject jsonObject) {

        try {
            background_image = jsonObject.optString("background_image");
            name = jsonObject.optString("name");
            // getInt throws when the key is absent or not a number, though a numeric string such
            // as "3" is accepted. On failure only background_image and name are set, and both ints
            // stay 0.
            purchaseCount = jsonObject.getInt("purchase_count");
            favoriteCount = jsonObject.getInt("favorite_count");
            // Guarded so that an absent key or a JSON null leaves myEventsCount null. Every other
            // string field here becomes "" when its key is missing, so getMyEventsCount is the
            // only getter that can return null after a successful parse.
            if (!jsonObject.isNull("my_events_count")) {
                myEventsCount = jsonObject.optString("my_events_count");
            }
            userAvatar = jsonObject.optString("user_avatar");
            host_status = jsonObject.optString("host_status");
            profile_desc = jsonObject.optString("profile_desc");
            host_id = jsonObject.optString("host_id");
            receive_comment_count = jsonObject.optString("receive_comment_count");
            host_count = jsonObject.optString("host_count");
            count = jsonObject.optString("count");
            friends_count = jsonObject.optString("friends_count");
            rankingList = jsonObject.optString("rankingList");
            invite_code = jsonObject.optString("invite_code");
            coupon_count = jsonObject.optString("coupon_count");

        } catch (JSONException e) {
            // Only logged, so callers get no signal that parsing failed apart from the fields left
            // unset.
            e.printStackTrace();
        }
    }

    public String getBackground_image() {
        return background_image;
    }

    public String getCount() {
        return count;
    }

    public String getCoupon_count() {
        return coupon_count;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public String getFriends_count() {
        return friends_count;
    }

    public String getHost_count() {
        return host_count;
    }

    public String getHost_id() {
        return host_id;
    }

    public String getHost_status() {
        return host_status;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getMyEventsCount() {
        return myEventsCount;
    }

    public String getName() {
        return name;
    }

    public String getProfile_desc() {
        return profile_desc;
    }

    public int getPurchaseCount() {
        return purchaseCount;
    }

    public String getRankingList() {
        return rankingList;
    }

    public String getReceive_comment_count() {
        return receive_comment_count;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public void setFriends_count(String friends_count) {
        this.friends_count = friends_count;
    }

    public void setHost_count(String host_count) {
        this.host_count = host_count;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public void setHost_status(String host_status) {
        this.host_status = host_status;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setMyEventsCount(String myEventsCount) {
        this.myEventsCount = myEventsCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile_desc(String profile_desc) {
        this.profile_desc = profile_desc;
    }

    public void setPurchaseCount(int purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public void setRankingList(String rankingList) {
        this.rankingList = rankingList;
    }

    public void setReceive_comment_count(String receive_comment_count) {
        this.receive_comment_count = receive_comment_count;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    @Override
    public String toString() {
        // Covers only name, the two int counts, my_events_count and the avatar, and prints the
        // ints inside quotes like the strings.
        return "UserRelateInfo{" +
                "name='" + name + '\'' +
                ", purchase_count='" + purchaseCount + '\'' +
                ", favorite_count='" + favoriteCount + '\'' +
                ", my_events_count='" + myEventsCount + '\'' +
                ", user_avatar='" + userAvatar + '\'' +
                '}';
    }
}
