/*
 * Parses a JSON payload holding a total count and a list of events into Event objects, each of
 * which may carry the avatars of its paying users as PayUser entries. Every event key is read with
 * getString or getInt, so one missing or null key throws, the exception is printed, and parsing
 * stops at that event. PayUser is also used by UserHostOrder, which builds the same avatar lists.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDinner {

    private int count;
    /**
     * Raw list of Event, null when the "events" array is empty or parsing failed before the list
     * was created.
     */
    private List events;

    public UserDinner(JSONObject jsonObject) {

        try {
            // Read first with getInt, so an absent "count" skips all event parsing and leaves
            // events null.
            count = jsonObject.getInt("count");
            JSONArray jsonArray = jsonObject.getJSONArray("events");

            // An empty array leaves events null rather than an empty list, so callers must check
            // for null.
            if (jsonArray.length() > 0) {
                events = new ArrayList();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject eventJsonObject = jsonArray.getJSONObject(i);

                    Event event = new Event();
                    event.setId(eventJsonObject.getString("id"));
                    event.setTitle(eventJsonObject.getString("title"));
                    event.setStart_date(eventJsonObject.getString("start_date"));
                    event.setPrice(eventJsonObject.getString("price"));
                    // The JSON key is "event_cover", while the setter is setCover.
                    event.setCover(eventJsonObject.getString("event_cover"));
                    event.setMin_count(eventJsonObject.getString("min_count"));
                    event.setMax_count(eventJsonObject.getString("max_count"));
                    event.setPayed_count(eventJsonObject.getString("payed_count"));
                    event.setHost_id(eventJsonObject.getString("host_id"));
                    event.setType(eventJsonObject.getInt("type"));

                    // optJSONArray returns null when the key is missing or not an array, and in
                    // that case setPayUsers is not called for this event.
                    JSONArray payArray = eventJsonObject.optJSONArray("users_avatar");
                    if (payArray != null) {
                        List payUsers = new ArrayList<>();
                        for (int j = 0; j < payArray.length(); j++) {
                            JSONObject payObj = payArray.getJSONObject(j);
                            payUsers.add(new PayUser(payObj));
                        }
                        event.setPayUsers(payUsers);
                    }

                    // Added only after all of the event's keys are read, so an event that throws
                    // midway is dropped while earlier events stay in the list.
                    events.add(event);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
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

    public static class PayUser implements Serializable {
        private String id;
        private String avatar;

        public PayUser() {

        }

        /**
         * A null argument leaves both fields null; if "id" is missing, getString throws before
         * avatar is read, so both stay null.
         */
        public PayUser(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    setId(jsonObject.getString("id"));
                    setAvatar(jsonObject.getString("avatar"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public String getAvatar() {
            return avatar;
        }


        public String getId() {
            return id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "PayUsers{" +
                    "id='" + id + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }
}
