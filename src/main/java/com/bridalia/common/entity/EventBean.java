/*
 * Serializable holder for the summary of an event: identifiers and texts as strings, three boolean
 * flags, a tag list, and nested HostBean and TypeBean objects. It has only the implicit
 * constructor, so each field stays null or false until its setter runs, and each getter returns
 * the stored value unchanged.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization also writes host, type and tags, so those objects must be serializable for writing
 * an EventBean to succeed.
 */
public class EventBean implements Serializable {
    private String conver_tag;
    private String cover;
    private HostBean host;
    private String id;
    private String insurance_url;
    private boolean is_following;
    private boolean is_new;
    private boolean is_theme;
    private String location_desc;
    /**
     * Price and start date are kept as unparsed text; callers convert them as needed.
     */
    private String price;
    private String start_date;
    /**
     * The setter stores the list reference given, so later changes to that list show through
     * getTags.
     */
    private List<String> tags;
    private String title;
    private TypeBean type;

    public String getConver_tag() {
        return this.conver_tag;
    }

    public String getCover() {
        return this.cover;
    }

    public HostBean getHost() {
        return this.host;
    }

    public String getId() {
        return this.id;
    }

    public String getInsurance_url() {
        return this.insurance_url;
    }

    public String getLocation_desc() {
        return this.location_desc;
    }

    public String getPrice() {
        return this.price;
    }

    public String getStart_date() {
        return this.start_date;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
    }

    public TypeBean getType() {
        return this.type;
    }

    /**
     * Boolean getters add an is prefix to fields that already start with is_, giving names such as
     * isIs_following.
     */
    public boolean isIs_following() {
        return this.is_following;
    }

    public boolean isIs_new() {
        return this.is_new;
    }

    public boolean isIs_theme() {
        return this.is_theme;
    }

    public void setConver_tag(String conver_tag) {
        this.conver_tag = conver_tag;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHost(HostBean host) {
        this.host = host;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsurance_url(String insurance_url) {
        this.insurance_url = insurance_url;
    }

    public void setIs_following(boolean is_following) {
        this.is_following = is_following;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public void setIs_theme(boolean is_theme) {
        this.is_theme = is_theme;
    }

    public void setLocation_desc(String location_desc) {
        this.location_desc = location_desc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }
}
