/*
 * Holds a date value read from a JSON object with "date", "timezone_type" and "timezone" keys, all
 * kept as strings, together with a reference to the OrderInfo it was built for.
 */
package com.bridalia.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoCreateDate {
    final OrderInfo orderInfo;
    private String date;
    private String timezone_type;
    private String timezone;

    /**
     * All three keys are required and are read in order, so a missing "date" leaves all three
     * null.
     */
    public OrderInfoCreateDate(OrderInfo orderInfo, JSONObject jo) {
        this.orderInfo=orderInfo;
        try {
            date=jo.getString("date");
            timezone_type=jo.getString("timezone_type");
            timezone=jo.getString("timezone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getDate() {
        return date;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getTimezone_type() {
        return timezone_type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTimezone_type(String timezone_type) {
        this.timezone_type = timezone_type;
    }
}
