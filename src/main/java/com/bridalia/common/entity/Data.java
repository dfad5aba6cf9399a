/*
 * Holds one order record parsed from JSON. The constructor copies the order's identifiers, contact
 * details, pricing, counts and status flags into string fields, which the getters and setters
 * expose and toString prints. Most keys are required and read with getString, while total,
 * start_date, uses, allergy and free_count are optional and read with optString. The setters run
 * in a fixed order, and a missing required key stops parsing at that point.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单主体 Bean
 */
public class Data implements Serializable {
    private String validation_code;
    private String id;
    private String host_id;
    private String event_id;
    private String user_id;
    private String phone;
    private String note;
    private String price;
    private String count;
    private String created_at;
    private String updated_at;
    /**
     * Status flags such as is_payed, is_cancel, is_return, is_delete and is_finish stay as the
     * strings the JSON supplies; nothing here converts them to booleans.
     */
    private String is_payed;
    private String name;
    private String is_cancel;
    private String is_return;
    private String is_delete;
    private String is_finish;
    private String ch_id;
    private String total;// 总的支出的价钱
    private String start_date;// 活动日期
    private String uses;// 套票细节
    private String allergy;

    private String free_count;// 增送张数

    /**
     * getString throws JSONException when a key is absent. Because all calls share one try block,
     * every field after the first missing required key stays null. For example, with no "note"
     * key, validation_code through phone are set, but note, price and every later field, the
     * optional ones included, remain null.
     */
    public Data(JSONObject jsonObject) {
        try {
            // validation_code is read first, so if it is absent the whole object stays empty.
            setValidation_code(jsonObject.getString("validation_code"));
            setId(jsonObject.getString("id"));
            setHost_id(jsonObject.getString("host_id"));
            setEvent_id(jsonObject.getString("event_id"));
            setUser_id(jsonObject.getString("user_id"));
            setPhone(jsonObject.getString("phone"));
            setNote(jsonObject.getString("note"));
            setPrice(jsonObject.getString("price"));
            // These optional reads give an empty string for a missing key, but they sit after
            // price. A missing price therefore leaves them null too.
            setTotal(jsonObject.optString("total"));
            setStart_date(jsonObject.optString("start_date"));
            setUses(jsonObject.optString("uses"));
            setAllergy(jsonObject.optString("allergy"));
            // count is required again, so required and optional reads interleave. A missing count
            // leaves free_count and everything below it null, while total, start_date, uses and
            // allergy are already set.
            setCount(jsonObject.getString("count"));
            setFree_count(jsonObject.optString("free_count"));
            setCreated_at(jsonObject.getString("created_at"));
            setUpdated_at(jsonObject.getString("updated_at"));
            setIs_payed(jsonObject.getString("is_payed"));
            setName(jsonObject.getString("name"));
            setIs_cancel(jsonObject.getString("is_cancel"));
            setIs_return(jsonObject.getString("is_return"));
            setIs_delete(jsonObject.getString("is_delete"));
            setIs_finish(jsonObject.getString("is_finish"));
            setCh_id(jsonObject.getString("ch_id"));
        } catch (JSONException e) {
            // The failure is only printed. The caller gets a partly filled object and can tell
            // which fields were missing only by checking for null.
            e.printStackTrace();
        }
    }

    public String getAllergy() {
        return allergy;
    }

    public String getCh_id() {
        return ch_id;
    }

    public String getCount() {
        return count;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getFree_count() {
        return free_count;
    }

    public String getHost_id() {
        return host_id;
    }

    public String getId() {
        return id;
    }

    public String getIs_cancel() {
        return is_cancel;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public String getIs_payed() {
        return is_payed;
    }

    public String getIs_return() {
        return is_return;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrice() {
        return price;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getTotal() {
        return total;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUses() {
        return uses;
    }

    public String getValidation_code() {
        return validation_code;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public void setCh_id(String ch_id) {
        this.ch_id = ch_id;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setFree_count(String free_count) {
        this.free_count = free_count;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_cancel(String is_cancel) {
        this.is_cancel = is_cancel;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public void setIs_payed(String is_payed) {
        this.is_payed = is_payed;
    }

    public void setIs_return(String is_return) {
        this.is_return = is_return;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUses(String uses) {
        this.uses = uses;
    }

    public void setValidation_code(String validation_code) {
        this.validation_code = validation_code;
    }

    @Override
    public String toString() {
        // Leaves out total, start_date, uses, allergy and free_count, so they never appear in this
        // text. A field that was never filled prints as null through string concatenation.
        return "Data{" +
                "validation_code='" + validation_code + '\'' +
                ", id='" + id + '\'' +
                ", host_id='" + host_id + '\'' +
                ", event_id='" + event_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", phone='" + phone + '\'' +
                ", note='" + note + '\'' +
                ", price='" + price + '\'' +
                ", count='" + count + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", is_payed='" + is_payed + '\'' +
                ", name='" + name + '\'' +
                ", is_cancel='" + is_cancel + '\'' +
                ", is_return='" + is_return + '\'' +
                ", is_delete='" + is_delete + '\'' +
                ", is_finish='" + is_finish + '\'' +
                ", ch_id='" + ch_id + '\'' +
                '}';
    }
}
