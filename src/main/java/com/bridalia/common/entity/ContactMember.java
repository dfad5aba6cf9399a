/*
 * Parses a contact listing from JSON. The outer object keeps a total user count and a list of
 * Contact entries, built one per element of the "users" array. Contact is a static nested holder;
 * its sortKey and contactName are not read from JSON and get values only through their setters.
 * Both classes are Serializable.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人成员列表 BO
 */
public class ContactMember implements Serializable {
    private List members;
    private int user_count;

    public ContactMember(JSONObject jsonObject) {
        try {
            // getInt throws when user_count is missing or not numeric. The catch then skips the
            // users array entirely, leaving user_count at 0 and members null.
            user_count = jsonObject.getInt("user_count");
            // 联系人列表
            JSONArray userList = jsonObject.getJSONArray("users");
            // An empty users array leaves members null rather than an empty list. A null list can
            // therefore mean either no users or a parse failure.
            if (userList.length() > 0) {
                members = new ArrayList<>();
                for (int j = 0; j < userList.length(); j++) {
                    // A non-object element throws and ends the loop, so members holds only the
                    // contacts parsed before it.
                    JSONObject jo = userList.getJSONObject(j);
                    Contact contact = new Contact(jo);
                    members.add(contact);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List getMembers() {
        return members;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setMembers(List members) {
        this.members = members;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    /**
     * 联系人 BO
     */
    public static class Contact  implements Serializable {
        private String sortKey;
        //contact的名字
        private String contactName;

        private String id;
        private String name;
        private String phone;
        private String avatar;
        private int status;

        public Contact() {
        }

        /**
         * A null argument leaves every field at its default. Fields are set in order, and phone
         * uses getString, which throws when the key is missing. In that case id, name and avatar
         * are already set but status stays 0.
         */
        public Contact(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    setId(jsonObject.optString("id"));
                    setName(jsonObject.optString("name"));
                    setAvatar(jsonObject.optString("avatar"));
                    setPhone(jsonObject.getString("phone"));
                    setStatus(jsonObject.optInt("status"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContactName() {
            return contactName;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getSortKey() {
            return sortKey;
        }

        public int getStatus() {
            return status;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSortKey(String sortKey) {
            this.sortKey = sortKey;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
