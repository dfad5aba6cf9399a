/*
 * Serializable holder for the full detail of one event: address, cover images, texts, participant
 * limits, several string lists, flags and a TypeBean. Fields are set and read only through plain
 * accessors, with no parsing or checks, so the bean holds whatever a caller or Java
 * deserialization put in.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization also writes address and type, so AddressBean and TypeBean must be serializable for
 * writing an instance to succeed.
 */
public class EventInfoBean implements Serializable {
    private AddressBean address;
    private String apply_url;
    private String cover;
    private String description;
    /**
     * Several cover strings are held alongside the single cover field, and nothing here ties the
     * two together.
     */
    private ArrayList<String> focus_covers;
    private String guest_description;
    private String id;
    private String insurance_url;
    /**
     * is_following and is_senior are false until set.
     */
    private boolean is_following;
    private boolean is_senior;
    /**
     * Participant limits are strings here, unlike the int counts in EventSchedule.Extend, so
     * numeric comparisons need a parse first.
     */
    private String max_count;
    private String min_count;
    /**
     * point, tags and tips are separate string lists; each setter keeps the caller's list
     * reference and each getter returns that same list, so edits through either side change the
     * bean.
     */
    private ArrayList<String> point;
    private ArrayList<String> tags;
    private ArrayList<String> tips;
    private String title;
    private TypeBean type;

    public AddressBean getAddress() {
        return this.address;
    }

    public String getApply_url() {
        return this.apply_url;
    }

    public String getCover() {
        return this.cover;
    }

    public String getDescription() {
        return this.description;
    }

    public ArrayList<String> getFocus_covers() {
        return this.focus_covers;
    }

    public String getGuest_description() {
        return this.guest_description;
    }

    public String getId() {
        return this.id;
    }

    public String getInsurance_url() {
        return this.insurance_url;
    }

    public String getMax_count() {
        return this.max_count;
    }

    public String getMin_count() {
        return this.min_count;
    }

    public ArrayList<String> getPoint() {
        return this.point;
    }

    public ArrayList<String> getTags() {
        return this.tags;
    }

    public ArrayList<String> getTips() {
        return this.tips;
    }

    public String getTitle() {
        return this.title;
    }

    public TypeBean getType() {
        return this.type;
    }

    public boolean isIs_following() {
        return this.is_following;
    }

    /**
     * Named isIs_senior because the is prefix is added to a field that already begins with is_.
     */
    public boolean isIs_senior() {
        return this.is_senior;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public void setApply_url(String apply_url) {
        this.apply_url = apply_url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFocus_covers(ArrayList<String> focus_covers) {
        this.focus_covers = focus_covers;
    }

    public void setGuest_description(String guest_description) {
        this.guest_description = guest_description;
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

    public void setIs_senior(boolean is_senior) {
        this.is_senior = is_senior;
    }

    public void setMax_count(String max_count) {
        this.max_count = max_count;
    }

    public void setMin_count(String min_count) {
        this.min_count = min_count;
    }

    public void setPoint(ArrayList<String> point) {
        this.point = point;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setTips(ArrayList<String> tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }
}
