/*
 * Holds one schedule slot: its time, key, id, price, status, an accept flag and a description,
 * plus nested edit, extend and type beans. It only stores and returns values and does no parsing,
 * so callers fill it through the setters.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

public class TimeBean implements Serializable {

    /**
     * Time, status and price stay strings, so comparing or summing them needs explicit parsing by
     * the caller.
     */
    private String time;
    private String status;
    private String time_key;
    private String id;
    private String price;
    /**
     * The flag is exposed as isIs_accept and setIs_accept, the bean-style pair for a boolean field
     * named is_accept.
     */
    private boolean is_accept;

    private EditBean edit;

    private ExtendBean event_extends;

    private String time_desc;
    private TypeBean type;

    public EditBean getEdit() {
        return edit;
    }

    public ExtendBean getEvent_extends() {
        return event_extends;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public String getTime_key() {
        return time_key;
    }

    public TypeBean getType() {
        return type;
    }

    public boolean isIs_accept() {
        return is_accept;
    }

    public void setEdit(EditBean edit) {
        this.edit = edit;
    }

    public void setEvent_extends(ExtendBean event_extends) {
        this.event_extends = event_extends;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_accept(boolean is_accept) {
        this.is_accept = is_accept;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

    public void setTime_key(String time_key) {
        this.time_key = time_key;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }
}
