/*
 * Groups one day's label with the TimeBean slots scheduled on it, as a serializable bean filled
 * and read through its accessors.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ScheduleBean implements Serializable {

    private String day;

    private ArrayList<TimeBean> schedules;

    public String getDay() {
        return day;
    }

    public ArrayList<TimeBean> getSchedules() {
        return schedules;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setSchedules(ArrayList<TimeBean> schedules) {
        this.schedules = schedules;
    }
}
