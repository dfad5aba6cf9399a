/*
 * Parses one day of an event's schedule from JSON. EventSchedule reads the day and builds a
 * Schedule for each entry of the schedules array, and each Schedule builds its nested Edit, Type
 * and Extend from sub-objects of its own JSON. Construction cascades top-down in one pass, and
 * each level needs its sub-objects and arrays to be present, since optJSONObject and optJSONArray
 * results are used without a null check. Extend and Type have no no-arg constructor, so they can
 * only be built from JSON.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventSchedule implements Serializable {
    private String day;
    private ArrayList<Schedule> schedules;

    public EventSchedule() {
    }

    public EventSchedule(JSONObject json) {
        setDay(json.optString("day"));
        this.schedules = new ArrayList();
        JSONArray array = json.optJSONArray("schedules");
        // There is no length guard, but an empty array simply gives an empty list; order follows
        // the array.
        for (int i = 0; i < array.length(); i++) {
            this.schedules.add(new Schedule(array.optJSONObject(i)));
        }
    }

    public String getDay() {
        return this.day;
    }

    public ArrayList<Schedule> getSchedules() {
        return this.schedules;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setSchedules(ArrayList<Schedule> schedules) {
        this.schedules = schedules;
    }

    /**
     * Pairs a boolean status with an info text; missing keys give false and an empty string.
     */
    public static class Edit implements Serializable {
        private String info;
        private boolean status;

        public Edit() {
        }

        public Edit(JSONObject json) {
            setStatus(json.optBoolean("status"));
            setInfo(json.optString("info"));
        }

        public String getInfo() {
            return this.info;
        }

        public boolean isStatus() {
            return this.status;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }

    /**
     * Counts are read through optInt, so {"min_count":"5"} still gives 5 while a missing or
     * non-numeric value gives 0; ExtendBean carries the same keys as strings instead.
     */
    public static class Extend implements Serializable {
        private String end_date;
        private int max_count;
        private int min_count;
        private int purchase_count;

        public Extend(JSONObject json) {
            setMin_count(json.optInt("min_count"));
            setMax_count(json.optInt("max_count"));
            setPurchase_count(json.optInt("purchase_count"));
            setEnd_date(json.optString("end_date"));
        }

        public String getEnd_date() {
            return this.end_date;
        }

        public int getMax_count() {
            return this.max_count;
        }

        public int getMin_count() {
            return this.min_count;
        }

        public int getPurchase_count() {
            return this.purchase_count;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setMax_count(int max_count) {
            this.max_count = max_count;
        }

        public void setMin_count(int min_count) {
            this.min_count = min_count;
        }

        public void setPurchase_count(int purchase_count) {
            this.purchase_count = purchase_count;
        }
    }

    public static class Schedule implements Serializable {
        private Edit edit;
        /**
         * The field name matches the JSON key event_extends that Schedule(JSONObject) reads it
         * from.
         */
        private Extend event_extends;
        private String id;
        private boolean is_accept;
        private String price;
        /**
         * This status is a string while Edit.status is a boolean; the two are read from different
         * JSON objects.
         */
        private String status;
        private String time;
        private String time_desc;
        private String time_key;
        private Type type;

        public Schedule() {
        }

        /**
         * Scalar fields are set first, then the three nested objects. A JSON object with edit,
         * type and event_extends sub-objects gives non-null getEdit, getType and getEvent_extends,
         * while a missing one ends construction with an exception at that step.
         */
        public Schedule(JSONObject json) {
            setId(json.optString("id"));
            setPrice(json.optString("price"));
            setTime(json.optString("time"));
            setTime_key(json.optString("time_key"));
            setTime_desc(json.optString("time_desc"));
            setIs_accept(json.optBoolean("is_accept"));
            setStatus(json.optString("status"));
            setEdit(new Edit(json.optJSONObject("edit")));
            setType(new Type(json.optJSONObject("type")));
            setEvent_extends(new Extend(json.optJSONObject("event_extends")));
        }

        public Edit getEdit() {
            return this.edit;
        }

        public Extend getEvent_extends() {
            return this.event_extends;
        }

        public String getId() {
            return this.id;
        }

        public String getPrice() {
            return this.price;
        }

        public String getStatus() {
            return this.status;
        }

        public String getTime() {
            return this.time;
        }

        public String getTime_desc() {
            return this.time_desc;
        }

        public String getTime_key() {
            return this.time_key;
        }

        public Type getType() {
            return this.type;
        }

        /**
         * The accessor keeps the field's own name, is_accept, rather than an isX form.
         */
        public boolean is_accept() {
            return this.is_accept;
        }

        public void setEdit(Edit edit) {
            this.edit = edit;
        }

        public void setEvent_extends(Extend event_extends) {
            this.event_extends = event_extends;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_accept(boolean is_accept) {
            this.is_accept = is_accept;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTime_desc(String time_desc) {
            this.time_desc = time_desc;
        }

        public void setTime_key(String time_key) {
            this.time_key = time_key;
        }

        public void setType(Type type) {
            this.type = type;
        }
    }

    /**
     * Holds a key and its description; both are empty strings when absent from the JSON.
     */
    public static class Type implements Serializable {
        private String desc;
        private String key;

        public Type(JSONObject json) {
            setKey(json.optString("key"));
            setDesc(json.optString("desc"));
        }

        public String getDesc() {
            return this.desc;
        }

        public String getKey() {
            return this.key;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
