/*
 * Builds a style record from JSON: six required string keys, including content, are read in order,
 * then an optional pictures array becomes a typed list of Pictures. A JSONException is caught and
 * printed, so a failure leaves the remaining fields null. A null argument leaves every field null.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Style implements Serializable {
    private String id;
    private String name;
    private String content;
    private String created_at;
    private String updated_at;
    private String host_id;
    private ArrayList<Pictures> pictures;

    public Style(JSONObject jsonObject){
        if (jsonObject != null){
            try {
                setId(jsonObject.getString("id"));
                setName(jsonObject.getString("name"));
                setContent(jsonObject.getString("content"));
                setCreated_at(jsonObject.getString("created_at"));
                setUpdated_at(jsonObject.getString("updated_at"));
                setHost_id(jsonObject.getString("host_id"));

                // An absent or non-array pictures value makes optJSONArray return null, which the
                // loop test checks. For example, a style with no pictures key gets a pictures list
                // of size 0.
                JSONArray jsonArray = jsonObject.optJSONArray("pictures");
                ArrayList<Pictures> pictureses = new ArrayList<Pictures>();
                for (int i=0; jsonArray != null && i<jsonArray.length(); i++){
                    JSONObject j = jsonArray.getJSONObject(i);
                    // Every element must be a JSON object or getJSONObject throws. One with
                    // missing keys is still added with partly null fields, since Pictures catches
                    // its own errors.
                    pictureses.add(new Pictures(j));
                }
                // Assigned only after the loop, so a failure anywhere before it leaves pictures
                // null instead of holding a partial list.
                setPictures(pictureses);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getHost_id() {
        return host_id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Pictures> getPictures() {
        return pictures;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictures(ArrayList<Pictures> pictures) {
        this.pictures = pictures;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public String toString() {
        return "Menu{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", host_id='" + host_id + '\'' +
                ", pictures=" + pictures +
                '}';
    }
}
