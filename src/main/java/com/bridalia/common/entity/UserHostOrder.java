/*
 * Builds a count and a list of Event objects from JSON with the lenient opt* readers, so missing
 * keys cause no exception here. Each event is made by Event's own JSON constructor and then gets
 * its paying users' avatars as UserDinner.PayUser entries.
 */
package com.bridalia.common.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserHostOrder {
    private int count;
    private List events;

    public UserHostOrder(JSONObject jsonObject) {
        // The count comes from "event_count", not "count", and a missing key gives 0.
        count = jsonObject.optInt("event_count");
        JSONArray array = jsonObject.optJSONArray("events");

        // A missing or empty array leaves events null, not an empty list.
        if (array != null && array.length() > 0) {
            events = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                Event event = new Event(obj);

                JSONArray avatars = obj.optJSONArray("users_avatar");
                if (avatars != null) {
                    List us = new ArrayList<>();
                    for (int j = 0; j < avatars.length(); j++) {
                        // A non-object element yields a null JSONObject, which PayUser accepts and
                        // leaves with null id and avatar.
                        us.add(new UserDinner.PayUser(avatars.optJSONObject(j)));
                    }
                    event.setPayUsers(us);
                }

                events.add(event);
            }
        }

    }

    public int getCount() {
        return count;
    }

    public List getEvents() {
        return events;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEvents(List events) {
        this.events = events;
    }
}
