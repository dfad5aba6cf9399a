/*
 * Holds one picture record read from a JSON object, keeping every value, including id and
 * position, as a string. The JSON constructor copies nine keys in a fixed order through the
 * setters. A missing key makes getString throw; the JSONException is caught and printed, and the
 * fields after that key stay null. A null argument, like the no-arg constructor, leaves all fields
 * null. Place, Style and the comment data in Purchase build their picture lists from this
 * constructor.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Pictures implements Serializable {

    private String id;
    private String url;
    private String type;
    private String position;
    private String description;
    private String type_id;
    private String created_at;
    private String updated_at;
    private String cdn;

    public Pictures(){}
    /**
     * No exception escapes this constructor for a missing key. For example, with id and url
     * present but type absent, id and url are set while type through cdn remain null, so callers
     * should null-check any field they read.
     */
    public Pictures(JSONObject jsonObject){
        if (jsonObject!= null){
            try {
                setId(jsonObject.getString("id"));
                setUrl(jsonObject.getString("url"));
                setType(jsonObject.getString("type"));
                setPosition(jsonObject.getString("position"));
                setDescription(jsonObject.getString("description"));
                setType_id(jsonObject.getString("type_id"));
                setCreated_at(jsonObject.getString("created_at"));
                setUpdated_at(jsonObject.getString("updated_at"));
                setCdn(jsonObject.getString("cdn"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public String getCdn() {
        return cdn;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public String getType_id() {
        return type_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUrl() {
        return url;
    }

    public void setCdn(String cdn) {
        this.cdn = cdn;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints every field in declaration order, with null fields shown as the text null.
     */
    @Override
    public String toString() {
        return "Pictures{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", position='" + position + '\'' +
                ", description='" + description + '\'' +
                ", type_id='" + type_id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", cdn='" + cdn + '\'' +
                '}';
    }
}
