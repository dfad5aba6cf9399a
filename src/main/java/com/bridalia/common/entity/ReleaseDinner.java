/*
 * Models one dinner item with id, title, cover, price, count, menu style, update time and sale and
 * completion flags. It is built either empty or from a JSON object. The JSON constructor routes
 * every key through the matching setter, so logic added to a setter also applies during parsing.
 * Price and count stay strings, while the two flags are real booleans.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 我发布的饭局item
 */
public class ReleaseDinner implements Serializable {

    private String id;
    private String title;
    private String cover;
    private String price;
    private String count;
    private String menu_style;
    private boolean is_sale;
    private boolean is_complete;
    private String  update_time;

    /**
     * No-argument constructor for callers that fill the fields through the setters.
     */
    public ReleaseDinner() {
    }

    /**
     * optBoolean yields false for a missing or non-boolean is_sale or is_complete, so an absent
     * flag reads as not on sale and not complete.
     */
    public ReleaseDinner(JSONObject json) {
        setId(json.optString("id"));
        setTitle(json.optString("title"));
        setCover(json.optString("cover"));
        setPrice(json.optString("price"));
        setCount(json.optString("count"));
        setIs_sale(json.optBoolean("is_sale"));
        setIs_complete(json.optBoolean("is_complete"));
        setUpdate_time(json.optString("update_time"));
        setMenu_style(json.optString("menu_style"));
    }

    public String getCount() {
        return count;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public boolean getIs_complete() {
        return is_complete;
    }

    public boolean getIs_sale() {
        return is_sale;
    }

    public String getMenu_style() {
        return menu_style;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_complete(boolean is_complete) {
        this.is_complete = is_complete;
    }

    public void setIs_sale(boolean is_sale) {
        this.is_sale = is_sale;
    }

    public void setMenu_style(String menu_style) {
        this.menu_style = menu_style;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public String toString() {
        // Debug text covering the id, title, cover, both flags and the update time. The flags are
        // wrapped in quotes like the strings, and price, count and menu style are not included.
        return "ReleaseDinner{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", is_sale='" + is_sale + '\'' +
                ", is_complete='" + is_complete + '\'' +
                ", update_time='" + update_time + '\'' +
                '}';
    }
}
