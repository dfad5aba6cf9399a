/*
 * Holds a count string plus two optional lists parsed from JSON: each object in "data" becomes a
 * Data, and each object in "users" becomes a UserInfo. The class is Serializable.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayedCount implements Serializable {

    private String count;
    private ArrayList datas;
    private ArrayList users;

    /**
     * The lists are built in local variables and handed to the setters only after their loop
     * finishes, so an array that is absent or contains a non-object leaves its field null. Since
     * "count" is read first, a missing count leaves both lists null. A bad "data" element also
     * stops the "users" pass.
     */
    public PayedCount(JSONObject jsonObject) {
        try {
            setCount(jsonObject.getString("count"));
            JSONArray jsonOptional = jsonObject.optJSONArray("data");
            JSONArray jsonArray = jsonObject.optJSONArray("users");
            ArrayList datas = new ArrayList();
            ArrayList users = new ArrayList();
            if (jsonOptional != null) {
                for (int i = 0; i < jsonOptional.length(); i++) {
                    JSONObject jsonObject1 = jsonOptional.getJSONObject(i);
                    Data data = new Data(jsonObject1);
                    datas.add(data);
                }
                setDatas(datas);
            }
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    UserInfo u = new UserInfo(jsonObject1);
                    users.add(u);
                }
                setUsers(users);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCount() {
        return count;
    }

    public ArrayList getDatas() {
        return datas;
    }


    public ArrayList getUsers() {
        return users;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDatas(ArrayList datas) {
        this.datas = datas;
    }


    public void setUsers(ArrayList users) {
        this.users = users;
    }
}
