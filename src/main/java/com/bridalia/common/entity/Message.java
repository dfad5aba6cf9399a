/*
 * Holds one message record parsed from JSON, with its "object" payload turned into a
 * MessageObject, and can go through Java serialization together with that payload. The JSON
 * constructor fills the fields through the setters. The no-argument constructor leaves them unset,
 * for code that fills them later with the same setters.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Message implements Serializable {
    private String id;
    private String type;
    private String type_id;
    private String user_id;
    private int status;
    private String created_at;
    private String updated_at;
    private MessageObject object;

    public Message() {
    }

    /**
     * Reads the keys in a fixed order inside one try block, and id, status and object are
     * required. If "status" is missing or not an integer, the exception is printed, status stays
     * 0, and created_at, updated_at and object stay null.
     */
    public Message(JSONObject message) {
        try {
            setId(message.getString("id"));
            setType(message.optString("type"));
            setType_id(message.optString("type_id"));
            setUser_id(message.optString("user_id"));
            setStatus(message.getInt("status"));
            setCreated_at(message.optString("created_at"));
            setUpdated_at(message.optString("updated_at"));
            // The payload must be a JSON object; MessageObject then reads its keys with opt
            // methods only.
            setObject(new MessageObject(message.getJSONObject("object")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public MessageObject getObject() {
        return object;
    }

    public int getStatus() {
        return status;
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

    public String getUser_id() {
        return user_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObject(MessageObject object) {
        this.object = object;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Prints every field, and prints the object part through MessageObject.toString.
     */
    @Override
    public String toString() {
        return "Message{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", type_id='" + type_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", status=" + status +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", object=" + object +
                '}';
    }
}
