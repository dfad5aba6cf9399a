/*
 * Plain holder of a dinner's summary. It is filled field by field through setters and, being
 * Serializable, passed to another screen whole. Price, point and all counts are kept as strings
 * and never checked.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

/**
 * Summary of a dinner just published, handed to the detail screen that opens its chat group.
 * created is true when the dinner was published in this session.
 */
public class ChatDinnerInfo implements Serializable {
    /**
     * id, place, join_count, created_at and created have setters but no getters here, so they only
     * travel inside the serialized object.
     */
    private String id;
    private String title;
    private String cover;
    private String price;
    private String place;
    private String point;
    private String min_count;
    private String max_count;
    private String join_count;
    private String created_at;
    private boolean created;

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    /**
     * Writes the created_at field; the setter name drops the underscore.
     */
    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoin_count(String join_count) {
        this.join_count = join_count;
    }

    public void setMax_count(String max_count) {
        this.max_count = max_count;
    }

    public void setMin_count(String min_count) {
        this.min_count = min_count;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getPoint() {
        return point;
    }

    public String getMin_count() {
        return min_count;
    }

    public String getMax_count() {
        return max_count;
    }
}
