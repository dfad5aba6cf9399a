/*
 * Receives dates from a calendar picker through the k_2 callbacks. a(Date) looks up that day on
 * the owning TableScheduleActivity and builds a map of its three time-slot statuses, then formats
 * the picker's selected date as month and day. b(Date) does nothing. The schedules list it reads
 * is filled by ScheduleCallback before this listener is attached.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.lanrovan.CalendarPickerView;
import com.lanrovan.k_2;
import com.bridalia.common.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

class CalendarDateListener  implements k_2{

    final ScheduleCallback scheduleCallback;
    final CalendarPickerView calendarView;

    CalendarDateListener(ScheduleCallback scheduleCallback,CalendarPickerView calendarView) {
        this.scheduleCallback = scheduleCallback;
        this.calendarView = calendarView;
    }

    @Override
    public void a(Date date) {
        String time = DateUtil.format(date);
        // The first ten characters of DateUtil's formatted string are the lookup key, and -1 means
        // no schedule matched that key.
        int index = scheduleCallback.activity.findScheduleIndex(time.substring(0, 10));
        HashMap scheduleType = new HashMap();

        // Keys 1, 2 and 3 stand for lunch, afternoon and dinner. A day without a schedule gets
        // status 1 for all three slots; otherwise the schedule's own statuses are copied.
        if (index == -1) {
            scheduleType.put(1, 1);
            scheduleType.put(2, 1);
            scheduleType.put(3, 1);
        } else {
            scheduleType.put(1, scheduleCallback.activity.schedules.get(index).getLunch_status());
            scheduleType.put(2, scheduleCallback.activity.schedules.get(index).getAfternoon_status());
            scheduleType.put(3, scheduleCallback.activity.schedules.get(index).getDinner_status());
        }

        Date selectedDate = calendarView.getSelectedDate();
        String parseTime = new SimpleDateFormat("MM月dd日") .format(selectedDate);
    }

    @Override
    public void b(Date date) {

    }
}
