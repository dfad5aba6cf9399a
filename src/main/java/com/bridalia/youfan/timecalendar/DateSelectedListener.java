/*
 * Handles calendar picks: a ignores its argument, reads the view's selected date, matches its
 * first ten characters to a schedule, stores that index in selectIndex and redraws the meal
 * options; b does nothing.
 */
package com.bridalia.youfan.timecalendar;

import com.lanrovan.ab_2;
import com.bridalia.common.util.DateUtil;

import java.util.Date;

class DateSelectedListener implements ab_2 {

	final TimessquareActivity activity;

	DateSelectedListener(TimessquareActivity timessquareActivity) {
		this.activity = timessquareActivity;
	}

	@Override
	public void a(Date date) {
		Date selected = activity.calendarView.getSelectedDate();
		String chioce = DateUtil.format(selected);
		int index = activity.findScheduleIndex(chioce.substring(0, 10));
		activity.selectIndex = index;
		activity.showMealOptions(activity.dinnerParty.getSchedules().get(index));
	}

	@Override
	public void b(Date date) {

	}

}
