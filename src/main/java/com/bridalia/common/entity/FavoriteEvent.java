package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of favourite events: "events" holds the rows of the page and "count" the total number
 * of favourites, so a list can tell whether more pages follow.
 */
public class FavoriteEvent implements Serializable {
    private int count;
    private ArrayList<Event> events = new ArrayList<Event>();

    public FavoriteEvent(JSONObject json) {
        count = json.optInt("count");
        JSONArray array = json.optJSONArray("events");
        for (int i = 0; array != null && i < array.length(); i++) {
            events.add(new Event(array.optJSONObject(i)));
        }
    }

    public int getCount() {
        return count;
    }

    public ArrayList<Event> getEvents() {
        return events;
    }
}
