/*
 * CalendarPickerView calls b for the previous day before it calls a for the newly tapped day.
 */
package com.lanrovan;

import java.util.Date;

/**
 * CalendarPickerView的日期回调：a(Date)选中了某天，b(Date)某天的选中被取消。
 */
public interface k_2 {

    void a(Date date);

    void b(Date date);
}
