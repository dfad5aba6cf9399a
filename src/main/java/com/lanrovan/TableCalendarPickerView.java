/*
 * Picker variant in which only the given days can be chosen. a(list, min, max) turns the Calendar
 * list into Dates and passes them to init as the selectable set. a(Date) preselects a day without
 * calling the listener.
 */
package com.lanrovan;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 布局里使用的日历(选择用餐日期)：只有给出的日期可选。
 */
public class TableCalendarPickerView extends CalendarPickerView {

    public TableCalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(ArrayList<Calendar> selectableDays, Date minDate, Date maxDate) {
        ArrayList<Date> dates = new ArrayList<Date>();
        for (Calendar day : selectableDays) {
            dates.add(day.getTime());
        }
        init(minDate, maxDate, dates);
    }

    /**
     * 预先选中一天
     */
    public void a(Date date) {
        selectDate(date);
    }
}
