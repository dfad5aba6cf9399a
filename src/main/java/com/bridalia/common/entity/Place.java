/*
 * Builds a place record from JSON: six string keys are required in order, then an optional
 * pictures array is turned into a list of Pictures objects. Any JSONException is caught and
 * printed, so a half-filled object can result. A null argument leaves every field null, including
 * pictures.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Place implements Serializable {

    private String id;
    private String name;
    private String description;
    private String created_at;
    private String updated_at;
    private String host_id;
    /**
     * Raw list type; every element the constructor puts here is a Pictures, so callers cast on
     * read.
     */
    private ArrayList pictures;

    public Place(JSONObject jsonObject){
        if (jsonObject != null){
            try {
                setId(jsonObject.getString("id"));
                setName(jsonObject.getString("name"));
                setDescription(jsonObject.getString("description"));
                setCreated_at(jsonObject.getString("created_at"));
                setUpdated_at(jsonObject.getString("updated_at"));
                setHost_id(jsonObject.getString("host_id"));
                // optJSONArray gives null rather than throwing when pictures is absent or not an
                // array. The loop test checks for that, so a place without pictures gets an empty
                // list, not null.
                JSONArray jsonArray = jsonObject.optJSONArray("pictures");
                ArrayList<Pictures> pictureses = new ArrayList<Pictures>();
                for (int i=0; jsonArray != null && i<jsonArray.length(); i++){
                    JSONObject j = jsonArray.getJSONObject(i);
                    // Each Pictures swallows its own errors, so an entry missing keys is still
                    // added with some null fields; an element that is not an object makes
                    // getJSONObject throw instead.
                    pictureses.add(new Pictures(j));
                }
                // Set only after the loop ends, so an exception in any earlier step leaves
                // pictures null rather than holding a partial list.
                setPictures(pictureses);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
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

    public ArrayList getPictures() {
        return pictures;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setPictures(ArrayList pictures) {
        this.pictures = pictures;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public String toString() {
        return "Place{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", host_id='" + host_id + '\'' +
                ", pictures=" + pictures +
                '}';
    }
}
