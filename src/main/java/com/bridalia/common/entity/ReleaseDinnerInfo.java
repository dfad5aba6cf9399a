/*
 * Holds the details of one released dinner, parsed from a JSON object together with a list of
 * point strings and a nested menu item. The constructor fills the scalar fields first, then copies
 * the point array into a new list, and finally builds a MenuItem, which creates one Picture for
 * each entry in its pictures array. MenuItem is an inner class bound to its enclosing object,
 * while Picture is static and can be created on its own.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReleaseDinnerInfo implements Serializable {

    private String id;
    private String title;
    private String cover;
    private String menu_style;
    private boolean is_foods;
    private String min_count;
    private String max_count;
    private String price;
    private String address_id;
    private String place_id;
    private String created_at;
    private String join_count;
    private MenuItem menu_item;
    private ArrayList<String> point;

    public ReleaseDinnerInfo() {
    }

    /**
     * The JSON must carry a point array and a menu_item object whose pictures value is an array,
     * because the loop and the MenuItem constructor read them with no null check. Other keys fall
     * back to optString and optBoolean defaults.
     */
    public ReleaseDinnerInfo(JSONObject jsonObject) {
        setId(jsonObject.optString("id"));
        setTitle(jsonObject.optString("title"));
        setCover(jsonObject.optString("cover"));
        setMenu_style(jsonObject.optString("menu_style"));
        setIs_foods(jsonObject.optBoolean("is_foods"));
        setMin_count(jsonObject.optString("min_count"));
        setMax_count(jsonObject.optString("max_count"));
        setPrice(jsonObject.optString("price"));
        setAddress_id(jsonObject.optString("address_id"));
        setPlace_id(jsonObject.optString("place_id"));
        // created_at and join_count are assigned directly because the class has no setters for
        // them.
        created_at = jsonObject.optString("created_at");
        join_count = jsonObject.optString("join_count");
        JSONArray point = jsonObject.optJSONArray("point");
        // Each element is converted to a string, so ["a", 3] becomes the list "a", "3".
        this.point = new ArrayList<>();
        for (int i = 0; i < point.length(); i++) {
            this.point.add(point.optString(i));

        }
        // Built last, as an inner-class instance bound to this object.
        setMenu_item(new MenuItem(jsonObject.optJSONObject("menu_item")));
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    /**
     * Exposes created_at under a camel-case name, unlike the other getters.
     */
    public String getCreatedAt() {
        return created_at;
    }

    public String getJoin_count() {
        return join_count;
    }

    public String getMax_count() {
        return max_count;
    }

    public MenuItem getMenu_item() {
        return menu_item;
    }

    public String getMenu_style() {
        return menu_style;
    }

    public String getMin_count() {
        return min_count;
    }

    public String getPlace_id() {
        return place_id;
    }

    public ArrayList<String> getPoint() {
        return point;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public boolean is_foods() {
        return is_foods;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_foods(boolean is_foods) {
        this.is_foods = is_foods;
    }

    public void setMax_count(String max_count) {
        this.max_count = max_count;
    }

    public void setMenu_item(MenuItem menu_item) {
        this.menu_item = menu_item;
    }

    public void setMenu_style(String menu_style) {
        this.menu_style = menu_style;
    }

    public void setMin_count(String min_count) {
        this.min_count = min_count;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public void setPoint(ArrayList<String> point) {
        this.point = point;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The menu part of the dinner: its id and its pictures. As a non-static inner class it can
     * only be created with an enclosing ReleaseDinnerInfo, and serializing it also writes out that
     * enclosing object.
     */
    public class MenuItem implements Serializable {

        private String id;
        private ArrayList<Picture> pictures;

        public MenuItem() {
        }

        public MenuItem(JSONObject json) {
            setId(json.optString("id"));
            pictures = new ArrayList<>();
            JSONArray array = json.optJSONArray("pictures");
            // Pictures keep the order of the JSON array. The sort value inside each picture does
            // not reorder the list.
            for (int i = 0; i < array.length(); i++) {
                JSONObject json0 = array.optJSONObject(i);
                Picture picture = new Picture(json0);
                pictures.add(picture);

            }

        }

        public String getId() {
            return id;
        }

        public ArrayList<Picture> getPictures() {
            return pictures;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPictures(ArrayList<Picture> pictures) {
            this.pictures = pictures;
        }
    }

    /**
     * Static nested picture record with an id, a sort position, a top flag and a URL. A missing
     * sort reads as 0 and a missing top reads as false.
     */
    public static class Picture implements Serializable {

        private String id;
        private int sort;
        private boolean top;
        private String url;

        public Picture() {

        }

        public Picture(JSONObject json) {
            setId(json.optString("id"));
            setTop(json.optBoolean("top"));
            setSort(json.optInt("sort"));
            setUrl(json.optString("url"));
        }

        public String getId() {
            return id;
        }

        public int getSort() {
            return sort;
        }

        /**
         * Returns the flag as a number, 1 for true and 0 for false, even though the field and
         * setTop use a boolean.
         */
        public int getTop() {
            return top ? 1 : 0;
        }

        public String getUrl() {
            return url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
