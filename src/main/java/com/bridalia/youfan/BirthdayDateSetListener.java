/*
 * Stores the date chosen in the birthday picker on the activity as year-month-day, turning the
 * 0-based month into a 1-based one; it does not update the birthday label.
 */
package com.bridalia.youfan;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final RegisterCompleteActivity activity;

	BirthdayDateSetListener(RegisterCompleteActivity registerCompleteActivity) {
		this.activity = registerCompleteActivity;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year,
			int month, int dayOfMonth) {
		this.activity.defaultFrom = (year + "-" + (month + 1) + "-" + dayOfMonth);
	}
}
