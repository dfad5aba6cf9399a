/*
 * Holds one purchase record and, when present, its attached comment, all read from a single JSON
 * object. The constructor reads a few optional counters and flags first, then required string keys
 * through getString, then optional dates, the nested comment with its pictures, and real_pay last.
 * The first missing required key throws a JSONException that is caught and printed. Everything
 * read after it keeps its default: null for strings, 0 for ints. The argument must be non-null,
 * since only JSONException is caught.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase implements Serializable {
    private String event_id;
    /**
     * Filled with optInt, so a missing or non-numeric count reads as 0 rather than failing the
     * parse; free_count, type and new_is_comment behave the same way.
     */
    private int count;
    private String user_id;
    private String name;
    private String total;
    private String price;
    private String note;
    private String phone;
    private String updated_at;
    private String created_at;
    private String id;
    private String cover;
    private String status;
    private String title;
    private String is_comment;
    private String start_date;
    /**
     * Stays null unless the JSON holds a non-null comment object, so callers must check before
     * use.
     */
    private Comment comment;
    private String host_id;
    private String real_pay;
    private int free_count;
    private int type;
    private String is_success;
    private String type_start_date;
    private int new_is_comment;

    public Comment getComment() {
        return comment;
    }

    public int getCount() {
        return count;
    }

    public String getCover() {
        return cover;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getEvent_id() {
        return event_id;
    }

    public int getFree_count() {
        return free_count;
    }

    public String getHost_id() {
        return host_id;
    }

    public String getId() {
        return id;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public String getIs_success() {
        return is_success;
    }

    public String getName() {
        return name;
    }

    public int getNew_is_comment() {
        return new_is_comment;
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

    public String getReal_pay() {
        return real_pay;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public String getType_start_date() {
        return type_start_date;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setFree_count(int free_count) {
        this.free_count = free_count;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_is_comment(int new_is_comment) {
        this.new_is_comment = new_is_comment;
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

    public void setReal_pay(String real_pay) {
        this.real_pay = real_pay;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_start_date(String type_start_date) {
        this.type_start_date = type_start_date;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Prints only the fields from event_id to is_comment; count is wrapped in quotes like the
     * strings, for example count='2'.
     */
    @Override
    public String toString() {
        return "Purchase{" +
                "event_id='" + event_id + '\'' +
                ", count='" + count + '\'' +
                ", user_id='" + user_id + '\'' +
                ", name='" + name + '\'' +
                ", total='" + total + '\'' +
                ", price='" + price + '\'' +
                ", note='" + note + '\'' +
                ", phone='" + phone + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", created_at='" + created_at + '\'' +
                ", id='" + id + '\'' +
                ", cover='" + cover + '\'' +
                ", status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", is_comment='" + is_comment + '\'' +
                '}';
    }

    public Purchase(){}
    public Purchase(JSONObject jsonObject) {

        try {
            setEvent_id(jsonObject.getString("event_id"));
            // These optional reads come right after event_id and before the other required keys.
            // They are therefore kept even when a later getString fails; only a missing event_id
            // prevents them.
            setCount(jsonObject.optInt("count"));
            setFree_count(jsonObject.optInt("free_count"));
            setType(jsonObject.optInt("type"));
            setNew_is_comment(jsonObject.optInt("new_is_comment"));
            // optString yields an empty string when is_success is absent, so this field is
            // non-null once the parse gets here.
            setIs_success(jsonObject.optString("is_success"));
            setUser_id(jsonObject.getString("user_id"));
            setName(jsonObject.getString("name"));
            setTotal(jsonObject.getString("total"));
            setPrice(jsonObject.getString("price"));
            setNote(jsonObject.getString("note"));
            setPhone(jsonObject.getString("phone"));
            setUpdated_at(jsonObject.getString("updated_at"));
            setCreated_at(jsonObject.getString("created_at"));
            setId(jsonObject.getString("id"));
            setCover(jsonObject.getString("cover"));
            setStatus(jsonObject.getString("status"));
            setTitle(jsonObject.getString("title"));
            setIs_comment(jsonObject.getString("is_comment"));
            setHost_id(jsonObject.getString("host_id"));

            // Optional dates, reached only if every required key above was present. If an earlier
            // failure skips them they stay null; if they are merely absent they become empty
            // strings.
            setStart_date(jsonObject.optString("start_date"));
            setType_start_date(jsonObject.optString("type_start_date"));


            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves comment null.
            if (!jsonObject.isNull("comment")){
                JSONObject j = jsonObject.getJSONObject("comment");
                // The Comment is assigned to the field before its keys are read. A missing key
                // inside it therefore leaves a partly filled Comment attached rather than none.
                comment = new Comment();
                comment.setId(j.getString("id"));
                comment.setUser_id(j.getString("user_id"));
                comment.setContent(j.getString("content"));
                comment.setCreated_at(j.getString("created_at"));
                comment.setUpdated_at(j.getString("updated_at"));
                comment.setPurchase_id(j.getString("purchase_id"));
                comment.setEvent_id(j.getString("event_id"));
                comment.setIs_show(j.getString("is_show"));
                comment.setUsername(j.getString("username"));
                comment.setPrivate_content(j.getString("private_content"));

                comment.setMenu(j.getString("menu"));
                comment.setPlace(j.getString("place"));
                comment.setService(j.getString("service"));
                comment.setHost_id(j.getString("host_id"));

                // Pictures are attached only for a non-empty array; with a missing, null or empty
                // pictures value, setPictures is never called on the Comment.
                if (!j.isNull("pictures")){
                    ArrayList<Pictures> list = new ArrayList<Pictures>();
                    JSONArray jsonArray = j.getJSONArray("pictures");
                    if (jsonArray.length()>0){
                        for (int i=0; i<jsonArray.length(); i++){
                            JSONObject jsonO = jsonArray.getJSONObject(i);
                            // A picture object missing keys is still added with its later fields
                            // null, because Pictures catches its own errors.
                            Pictures pictures = new Pictures(jsonO);
                            list.add(pictures);
                        }
                        comment.setPictures(list);
                    }
                }
            }

            // Read last, so any exception earlier, including one inside the comment block, leaves
            // real_pay null; when the key is merely absent it becomes an empty string.
            setReal_pay(jsonObject.optString("real_pay"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
