package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One course of an event's menu (a food type such as cold dishes) with the dishes under it.
 * Missing keys become "", and foods is empty when "foods" is absent.
 */
public class DinnerCpInfo implements Serializable {
    private String id;
    private String name;
    private ArrayList<CpInfo> foods = new ArrayList<CpInfo>();

    /**
     * A food type or a dish: its id and its name.
     */
    public static class CpInfo implements Serializable {
        private String id;
        private String name;

        public CpInfo(JSONObject json) {
            id = json.optString("id");
            name = json.optString("name");
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public DinnerCpInfo(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        JSONArray array = json.optJSONArray("foods");
        for (int i = 0; array != null && i < array.length(); i++) {
            foods.add(new CpInfo(array.optJSONObject(i)));
        }
    }

    public ArrayList<CpInfo> getFoods() {
        return foods;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
