/*
 * Records a date chosen in a DatePickerDialog as activity.birthday in year-month-day form, adding
 * one to the zero-based month. It updates no view and saves nothing.
 */
package com.bridalia.youfan.useractivity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final UserInfoActivity activity;

	BirthdayDateSetListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
		activity.birthday = year + "-" + (month + 1) + "-" + dayOfMonth;
	}

}
