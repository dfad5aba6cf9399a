package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chat (HuanXin) login of a user, shaped like
 * {"password": "...", "chat_account": {"entities": [{"username": "..."}]}}. The first entity's
 * username and the password log the user in to chat. A null json leaves every field null.
 */
public class ChatAccount implements Serializable {
    private String password;
    private Account chat_account;

    public static class Account implements Serializable {
        private ArrayList<Entitie> entities = new ArrayList<Entitie>();

        public Account(JSONObject json) {
            JSONArray array = json.optJSONArray("entities");
            for (int i = 0; array != null && i < array.length(); i++) {
                entities.add(new Entitie(array.optJSONObject(i)));
            }
        }

        public ArrayList<Entitie> getEntities() {
            return entities;
        }

        public static class Entitie implements Serializable {
            private String username;

            public Entitie(JSONObject json) {
                username = json.optString("username");
            }

            public String getUsername() {
                return username;
            }
        }
    }

    public ChatAccount(JSONObject json) {
        if (json != null) {
            password = json.optString("password");
            JSONObject account = json.optJSONObject("chat_account");
            if (account != null) {
                chat_account = new Account(account);
            }
        }
    }

    public Account getChat_account() {
        return chat_account;
    }

    public String getPassword() {
        return password;
    }
}
