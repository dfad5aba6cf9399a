/*
 * Holds the payload of a message as one flat set of fields covering content, user, friend, host
 * and event details, read from a JSON object. The JSON constructor reads every key with an opt
 * method, so it needs no try block. Any key the payload lacks becomes an empty string, or 0 for
 * the two int fields. Message builds one of these from its "object" key, and the class is
 * Serializable so it can travel with a serialized Message. The getters and setters only return and
 * replace stored values.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class MessageObject implements Serializable {
    private String id;
    private String content;
    private String friend_id;
    private String user_id;
    /**
     * One of the two int fields, along with type; it is 0 when the payload has no usable "status".
     */
    private int status;
    private String created_at;
    private String updated_at;
    private String name;
    private String avatar;
    private String user_avatar;
    private String title;
    private String event_avatar;
    private String description;
    private String host_avatar;
    private String host_name;
    private String event_id;
    private String host_id;
    private int type;
    private String friend_name;
    private String friend_avatar;

    /**
     * Leaves every String field null and both ints at 0, for code that fills the object through
     * the setters instead of from JSON.
     */
    public MessageObject() {
    }

    /**
     * A payload may carry only some of these keys, but every field is still assigned, so after
     * this constructor no String field is left null, unlike after the no-argument constructor.
     */
    public MessageObject(JSONObject messageObject) {
        setEvent_id(messageObject.optString("event_id"));
        setTitle(messageObject.optString("title"));
        setDescription(messageObject.optString("description"));
        setHost_avatar(messageObject.optString("host_avatar"));
        setEvent_avatar(messageObject.optString("event_avatar"));
        setUser_avatar(messageObject.optString("user_avatar"));
        setHost_id(messageObject.optString("host_id"));
        setId(messageObject.optString("id"));
        setName(messageObject.optString("name"));
        setFriend_id(messageObject.optString("friend_id"));
        setAvatar(messageObject.optString("avatar"));
        setUser_id(messageObject.optString("user_id"));
        setContent(messageObject.optString("content"));
        // A missing or non-numeric "status" gives 0.
        setStatus(messageObject.optInt("status"));
        setCreated_at(messageObject.optString("created_at"));
        setUpdated_at(messageObject.optString("updated_at"));
        setHost_name(messageObject.optString("host_name"));
        setFriend_name(messageObject.optString("friend_name"));
        setFriend_avatar(messageObject.optString("friend_avatar"));
        // type does not depend on anything read before it; a missing or non-numeric value gives 0.
        setType(messageObject.optInt("type"));
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDescription() {
        return description;
    }

    public String getEvent_avatar() {
        return event_avatar;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getFriend_avatar() {
        return friend_avatar;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public String getFriend_name() {
        return friend_name;
    }

    public String getHost_avatar() {
        return host_avatar;
    }

    public String getHost_id() {
        return host_id;
    }

    public String getHost_name() {
        return host_name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEvent_avatar(String event_avatar) {
        this.event_avatar = event_avatar;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setFriend_avatar(String friend_avatar) {
        this.friend_avatar = friend_avatar;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public void setFriend_name(String friend_name) {
        this.friend_name = friend_name;
    }

    public void setHost_avatar(String host_avatar) {
        this.host_avatar = host_avatar;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Labels itself "Object" and prints only id, content, friend_id, user_id, status, created_at,
     * updated_at, name and avatar. It leaves out user_avatar, title, event_avatar, description,
     * host_avatar, host_name, event_id, host_id, type, friend_name and friend_avatar, and it
     * quotes status although status is an int.
     */
    @Override
    public String toString() {
        return "Object{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", friend_id='" + friend_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", status='" + status + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
