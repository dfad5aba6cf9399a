/*
 * Models one event listing as a plain serializable bean, mostly filled from a server JSON object.
 * The JSON constructor copies each known key into a field, keeping most numbers and flags as
 * strings exactly as received. It turns two yes/no keys into booleans, collects avatar strings
 * from either of two array keys, and sets the finished flag from the status text. Fields the
 * constructor never reads stay null until a setter is called; the other methods are plain
 * accessors plus a toString that prints every field.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable, so whatever objects callers or the constructor place in the list fields must
 * themselves be serializable for an instance to be written out.
 */
public class Event implements Serializable {

    private String id;
    private String host_user_id;
    private String title;
    private String description;
    private String start_date;
    private String end_date;
    /**
     * Like the other counts here, kept as text; after the JSON constructor it is "" rather than
     * null when the key is absent, so callers parsing it as a number must handle the empty string.
     */
    private String count;
    private String city;
    private String favorites_count;
    private String comments_count;
    private String favorite_is_exist;
    private String comment_is_exist;
    private String host_phone;
    private String expire;
    private String location;
    private String host_id;
    private String host_avatar;
    private String is_more;
    /**
     * Boolean on the model even though the JSON may carry it as true/false or as 0/1; the
     * constructor maps both forms onto this field.
     */
    private boolean is_new;
    private int type;
    private String host_name;
    private boolean is_attention;
    private String menu_style;
    private String event_diners_count;
    private int theme_type;
    private String apply;
    private String event_cover;
    private String free_count;
    private String purchase_id;
    private String format_start_date;
    private String host_follow_count;
    /**
     * Read with optLong, so it is 0 when the key is missing or not numeric.
     */
    private long rush_time;
    private int is_buying;
    private int is_apply;
    private String deploy_tag;
    private String min_count;
    private String max_count;
    private String insurance_url;

    /**
     * Raw list of avatar strings; it stays null, not empty, when the JSON had no non-empty avatar
     * array, so callers must null-check before iterating.
     */
    private ArrayList avatars;
    private String payed_count;
    private String price;
    private String cover;
    //判断活动是否结束
    private boolean flag;
    // 活动地点描述
    private String location_desc;

    public String getPurchase_id() {
        return purchase_id;
    }

    public void setPurchase_id(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    public String getMin_count() {
        return min_count;
    }

    public void setMin_count(String min_count) {
        this.min_count = min_count;
    }

    public String getMax_count() {
        return max_count;
    }

    public void setMax_count(String max_count) {
        this.max_count = max_count;
    }

    public int getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(int is_apply) {
        this.is_apply = is_apply;
    }

    public int getIs_buying() {
        return is_buying;
    }

    public void setIs_buying(int is_buying) {
        this.is_buying = is_buying;
    }

    /**
     * Never filled by the JSON constructor; only setPayUsers sets it.
     */
    private List payUsers;

    /**
     * Raw status text; the finished flag is computed from the same JSON key during construction,
     * but setStatus does not update that flag.
     */
    private String status;

    public long getRush_time() {
        return rush_time;
    }

    public void setRush_time(long rush_time) {
        this.rush_time = rush_time;
    }

    public String getHost_follow_count() {
        return host_follow_count;
    }

    public void setHost_follow_count(String host_follow_count) {
        this.host_follow_count = host_follow_count;
    }

    public String getFormat_start_date() {
        return format_start_date;
    }

    public void setFormat_start_date(String format_start_date) {
        this.format_start_date = format_start_date;
    }

    public String getFree_count() {
        return free_count;
    }

    public void setFree_count(String free_count) {
        this.free_count = free_count;
    }

    public String getEvent_cover() {
        return event_cover;
    }

    public void setEvent_cover(String event_cover) {
        this.event_cover = event_cover;
    }

    /**
     * Leaves every reference field null and every primitive at zero or false, unlike the JSON
     * constructor, which turns missing string keys into "".
     */
    public Event() {
    }

    /**
     * Expects a non-null object: a null argument fails with a NullPointerException at the first
     * optString, which the JSONException catch does not handle. Missing keys never throw here,
     * because every read uses an opt method with a default.
     */
    public Event(JSONObject json) {
        try {
            // optString yields "" for an absent key, so the string fields read this way are never
            // null once the constructor finishes.
            setId(json.optString("id"));
            setHost_user_id(json.optString("host_user_id"));
            setTitle(json.optString("title"));
            setDescription(json.optString("description"));
            setStart_date((json.optString("start_date")));
            setMin_count(json.optString("min_count"));
            setPayed_count(json.optString("payed_count"));
            setLocation_desc(json.optString("location_desc"));
            setCover(json.optString("cover"));
            setPrice(json.optString("price"));
            setMax_count(json.optString("max_count"));
            setFavorites_count(json.optString("favorites_count"));
            setComments_count(json.optString("comments_count"));
            setFavorite_is_exist(json.optString("favorite_is_exist"));
            setComment_is_exist(json.optString("comment_is_exist"));
            setStatus(json.optString("status"));
            setHost_id(json.optString("host_id"));
            setDeploy_tag(json.optString("deploy_tag"));
            setHost_avatar(json.optString("host_avatar"));
            setIs_more(json.optString("is_more"));

            // Accepts both encodings. {"is_new": true} passes the first test. {"is_new": 1} fails
            // optBoolean, but optInt gives 1, so the flag is set. {"is_new": 2} or a missing key
            // ends up false.
            if (json.optBoolean("is_new") || json.optInt("is_new") == 1) {

                setIs_new(true);
            } else {
                setIs_new(false);
            }
            // optInt and optLong return 0 when the key is absent, so a 0 here cannot be told apart
            // from a missing value.
            setTheme_type(json.optInt("theme_type"));
            setRush_time(json.optLong("rush_time"));

            setIs_buying(json.optInt("is_buying"));
            setIs_apply(json.optInt("is_apply"));

            // Same two-form test as is_new: true or 1 sets the flag, and anything else clears it.
            if (json.optBoolean("is_attention") || json.optInt("is_attention") == 1) {
                setIs_attention(true);
            } else {
                setIs_attention(false);
            }

            // Paid-user avatars are tried first. The users_avatar key is read only when this
            // lookup returns null (key absent or not an array), not when the array is merely
            // empty.
            JSONArray person_avatar = json.optJSONArray("payed_user_avatars");
            // Assigned directly rather than through setters; the setters only store the value, so
            // the effect is the same.
            apply = json.optString("apply");
            event_cover = json.optString("event_cover");
            free_count = json.optString("free_count");
            count = json.optString("count");
            purchase_id = json.optString("purchase_id");
            if (person_avatar == null) {
                person_avatar = json.optJSONArray("users_avatar");
            }
            // An empty array leaves avatars null instead of setting an empty list. For example,
            // {"payed_user_avatars": [], "users_avatar": ["a"]} gives null avatars, because the
            // empty first array blocks the fallback.
            if (person_avatar != null && person_avatar.length() > 0) {
                ArrayList<String> avatar = new ArrayList<>();
                for (int i = 0; i < person_avatar.length(); i++) {
                    // If getString throws JSONException for an element, control jumps to the catch
                    // below, leaving avatars and every field assigned after this loop at their
                    // defaults.
                    avatar.add(person_avatar.getString(i));
                }
                setAvatars(avatar);
            }
            // Case-sensitive exact match: status "FINISH" sets the flag to true, while "finish" or
            // "" leaves it false.
            if ("FINISH".equals(json.optString("status"))) {
                setFlag(true);
            } else {
                setFlag(false);
            }
            // Read after the avatar loop, so an exception in that loop leaves type, host_name and
            // the other fields below at 0 or null.
            setType(json.optInt("type"));
            host_name = json.optString("host_name");
            menu_style = json.optString("menu_style");
            event_diners_count = json.optString("event_diners_count");
            format_start_date = json.optString("format_start_date");
            host_follow_count = json.optString("host_follow_count");
            insurance_url = json.optString("insurance_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Prints every field, including avatars and payUsers through their own toString. Unset
        // strings appear as null, and constructor-filled strings appear as '' when their key was
        // absent.
        return "Event{" +
                "id='" + id + '\'' +
                ", host_user_id='" + host_user_id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", start_date='" + start_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", count='" + count + '\'' +
                ", city='" + city + '\'' +
                ", favorites_count='" + favorites_count + '\'' +
                ", comments_count='" + comments_count + '\'' +
                ", favorite_is_exist='" + favorite_is_exist + '\'' +
                ", comment_is_exist='" + comment_is_exist + '\'' +
                ", host_phone='" + host_phone + '\'' +
                ", expire='" + expire + '\'' +
                ", location='" + location + '\'' +
                ", host_id='" + host_id + '\'' +
                ", host_avatar='" + host_avatar + '\'' +
                ", is_more='" + is_more + '\'' +
                ", is_new=" + is_new +
                ", type=" + type +
                ", host_name='" + host_name + '\'' +
                ", is_attention=" + is_attention +
                ", menu_style='" + menu_style + '\'' +
                ", event_diners_count='" + event_diners_count + '\'' +
                ", theme_type=" + theme_type +
                ", apply='" + apply + '\'' +
                ", event_cover='" + event_cover + '\'' +
                ", free_count='" + free_count + '\'' +
                ", purchase_id='" + purchase_id + '\'' +
                ", format_start_date='" + format_start_date + '\'' +
                ", host_follow_count='" + host_follow_count + '\'' +
                ", rush_time=" + rush_time +
                ", is_buying=" + is_buying +
                ", is_apply=" + is_apply +
                ", deploy_tag='" + deploy_tag + '\'' +
                ", min_count='" + min_count + '\'' +
                ", max_count='" + max_count + '\'' +
                ", avatars=" + avatars +
                ", payed_count='" + payed_count + '\'' +
                ", price='" + price + '\'' +
                ", cover='" + cover + '\'' +
                ", flag=" + flag +
                ", location_desc='" + location_desc + '\'' +
                ", status='" + status + '\'' +
                ", payUsers=" + payUsers +
                '}';
    }

    // Getters and Setters
    public String getHost_avatar() {
        return host_avatar;
    }

    public void setHost_avatar(String host_avatar) {
        this.host_avatar = host_avatar;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it affect this event.
     */
    public ArrayList getAvatars() {
        return avatars;
    }

    /**
     * Stores the given list reference as is; a later change to that list shows through getAvatars.
     */
    public void setAvatars(ArrayList avatars) {
        this.avatars = avatars;
    }

    /**
     * True only when the JSON status was exactly "FINISH" at construction, or when a caller set
     * it.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    /**
     * Null unless setPayUsers was called, since the JSON constructor never assigns it.
     */
    public List getPayUsers() {
        return payUsers;
    }

    public void setPayUsers(List payUsers) {
        this.payUsers = payUsers;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHost_user_id() {
        return host_user_id;
    }

    public void setHost_user_id(String host_user_id) {
        this.host_user_id = host_user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stored exactly as received; this class does no date parsing or validation.
     */
    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    /**
     * The JSON constructor never reads this, nor city, host_phone, expire or location, so these
     * stay null unless set explicitly.
     */
    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDeploy_tag() {
        return deploy_tag;
    }

    public void setDeploy_tag(String deploy_tag) {
        this.deploy_tag = deploy_tag;
    }


    public String getFavorites_count() {
        return favorites_count;
    }

    public void setFavorites_count(String favorites_count) {
        this.favorites_count = favorites_count;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public String getFavorite_is_exist() {
        return favorite_is_exist;
    }

    public void setFavorite_is_exist(String favorite_is_exist) {
        this.favorite_is_exist = favorite_is_exist;
    }

    public String getComment_is_exist() {
        return comment_is_exist;
    }

    public void setComment_is_exist(String comment_is_exist) {
        this.comment_is_exist = comment_is_exist;
    }


    public String getHost_phone() {
        return host_phone;
    }

    public void setHost_phone(String host_phone) {
        this.host_phone = host_phone;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getIs_more() {
        return is_more;
    }

    public void setIs_more(String is_more) {
        this.is_more = is_more;
    }

    /**
     * Returns the same field as getIs_new, so either accessor gives the same result.
     */
    public boolean is_new() {
        return is_new;
    }

    public boolean getIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getHost_name() {
        return host_name;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }


    /**
     * Returns the same field as getIs_attention.
     */
    public boolean is_attention() {
        return is_attention;
    }

    public boolean getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(boolean is_attention) {
        this.is_attention = is_attention;
    }

    public String getMenu_style() {
        return menu_style;
    }

    public void setMenu_style(String menu_style) {
        this.menu_style = menu_style;
    }

    public String getEvent_diners_count() {
        return event_diners_count;
    }

    public void setEvent_diners_count(String event_diners_count) {
        this.event_diners_count = event_diners_count;
    }

    public int getTheme_type() {
        return theme_type;
    }

    public void setTheme_type(int theme_type) {
        this.theme_type = theme_type;
    }

    public String getPayed_count() {
        return payed_count;
    }

    public void setPayed_count(String payed_count) {
        this.payed_count = payed_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLocation_desc() {
        return location_desc;
    }

    public void setLocation_desc(String location_desc) {
        this.location_desc = location_desc;
    }

    /**
     * Read from "insurance_url" as the last step of the JSON constructor, so it is "" when that
     * key is absent and null if construction stopped early on an exception.
     */
    public String getInsurance_url() {
        return insurance_url;
    }

    public void setInsurance_url(String insurance_url) {
        this.insurance_url = insurance_url;
    }
}
