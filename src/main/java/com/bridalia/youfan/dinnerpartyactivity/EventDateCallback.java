/*
 * Receives picks from the event date popup and writes them into DinnerTableInfoActivity. Choosing
 * a day stores it as selectedSchedule, refreshes the date, shows the day's first time slot and
 * sets its price with a 元 suffix; choosing a time only refreshes the slot.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.view.EventDatePopWindow;

class EventDateCallback implements EventDatePopWindow.EventDatePopCallBack {
    private DinnerTableInfoActivity activity;

    EventDateCallback(DinnerTableInfoActivity a) {
        activity = a;
    }

    @Override
    public void day(EventInfo.Schedule schedule) {
        activity.selectedSchedule = schedule;
        // display date of the day
        activity.showSelectedDate();
        // display time slots of the day
        activity.showTimeSlot((EventInfo.Time) activity.selectedSchedule.getTimes().get(0));
        // display price of the day
        activity.priceText.setText(activity.selectedSchedule.getPrice() + "元");
    }

    @Override
    public void time(EventInfo.Time time) {
        activity.showTimeSlot(time);
    }
}
