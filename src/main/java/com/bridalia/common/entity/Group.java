/*
 * Parses a group and its members from a server JSON response into a Group holding Member objects.
 * The JSON constructor reads the group's fields from a "group" object and the member list from a
 * sibling "members" array. While parsing, it also passes the group's avatar and each member to
 * HXPreferenceUtils, so building a Group has effects beyond the object itself. A JSONException is
 * printed, not rethrown, and leaves the object partly filled.
 */
package com.bridalia.common.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.bridalia.common.util.HXPreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Group implements Serializable {
    private String id;
    private String event_id;
    private String event_name;
    private String group_name;
    private String group_hx_id;
    private String host_name;
    private String host_id;
    private String created_at;
    private String updated_at;
    /**
     * No JSON key feeds this field, so only setAddress sets it.
     */
    private String address;
    private String group_avatar;
    /**
     * Member objects in array order. Stays null if parsing stopped before the list was stored.
     */
    private ArrayList members;

    public static class Member implements Serializable {
        @Id
        private String username;
        private String user_id;
        private String is_host;
        private String is_owner;
        private String nickname;
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getIs_host() {
            return is_host;
        }

        public String getIs_owner() {
            return is_owner;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIs_host(String is_host) {
            this.is_host = is_host;
        }

        public void setIs_owner(String is_owner) {
            this.is_owner = is_owner;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * username, is_owner, nickname and avatar are required and read in that order. is_host and
         * user_id are optional and become "" when absent. A missing required key stops at that
         * point: for example, without "avatar", is_host and user_id stay null. A null json leaves
         * every field null.
         */
        public Member(JSONObject json) {
            super();
            if (json != null) {
                try {
                    this.setUsername(json.getString("username"));
                    this.setIs_owner(json.getString("is_owner"));
                    this.setNickname(json.getString("nickname"));
                    this.setAvatar(json.getString("avatar"));
                    this.setIs_host(json.optString("is_host"));
                    this.setUser_id(json.optString("user_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Creates a Member with every field null, for use without JSON.
         */
        public Member() {
            super();
        }

        @Override
        public String toString() {
            return "Member{" + "username='" + username + '\'' + ", user_id='" + user_id + '\'' + ", is_host='"
                    + is_host + '\'' + ", is_owner='" + is_owner + '\'' + ", nickname='" + nickname + '\''
                    + ", avatar='" + avatar + '\'' + '}';
        }
    }

    /**
     * Required keys inside "group" are read first. If one is missing, the avatar write, the member
     * loop and setMembers are all skipped. A null json leaves every field null.
     */
    public Group(JSONObject json) {
        super();
        if (json != null) {
            try {
                JSONObject g = json.getJSONObject("group");
                this.setId(g.getString("id"));
                this.setEvent_id(g.getString("event_id"));
                this.setEvent_name(g.getString("event_name"));
                this.setGroup_name(g.getString("group_name"));
                this.setGroup_hx_id(g.getString("group_hx_id"));
                this.setHost_name(g.getString("host_name"));
                this.setHost_id(g.getString("host_id"));
                this.setCreated_at(g.getString("created_at"));
                this.setUpdated_at(g.getString("updated_at"));
                // optString returns "" for a missing key, so the null check below passes on every
                // parse that reaches it. In that case setGroupImg is called with an empty avatar.
                this.setGroup_avatar(g.optString("group_avatar"));
                if (this.getGroup_avatar() != null) {
                    HXPreferenceUtils.setGroupImg(this.getGroup_hx_id(), this.getGroup_avatar());
                }
                // Required, and read from the outer object next to "group", not from inside it.
                JSONArray member = json.getJSONArray("members");
                ArrayList members = new ArrayList();
                for (int i = 0; member != null && i < member.length(); i++) {
                    Member m = new Member(member.getJSONObject(i));
                    // Each member is handed to HXPreferenceUtils before it joins the list. If a
                    // later entry fails, earlier members have already been passed to save, even
                    // though setMembers is never reached.
                    HXPreferenceUtils.getInstance().save(m);
                    members.add(m);
                }
                this.setMembers(members);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public Group() {
        super();
    }

    public String getAddress() {
        return address;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getEvent_id() {
        return event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getGroup_avatar() {
        return group_avatar;
    }

    public String getGroup_hx_id() {
        return group_hx_id;
    }

    public String getGroup_name() {
        return group_name;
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

    public ArrayList getMembers() {
        return members;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setGroup_avatar(String group_avatar) {
        this.group_avatar = group_avatar;
    }

    public void setGroup_hx_id(String group_hx_id) {
        this.group_hx_id = group_hx_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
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

    public void setMembers(ArrayList members) {
        this.members = members;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public String toString() {
        // members prints through ArrayList's own toString, which calls Member.toString for each
        // element.
        return "Group{" + "id='" + id + '\'' + ", event_id='" + event_id + '\'' + ", event_name='" + event_name + '\''
                + ", group_name='" + group_name + '\'' + ", group_hx_id='" + group_hx_id + '\'' + ", host_name='"
                + host_name + '\'' + ", host_id='" + host_id + '\'' + ", created_at='" + created_at + '\''
                + ", updated_at='" + updated_at + '\'' + ", address='" + address + '\'' + ", group_avatar='"
                + group_avatar + '\'' + ", members=" + members + '}';
    }
}
