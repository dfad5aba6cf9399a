/*
 * Copies the birthday dialog's current picker date into the activity's defaultFrom and onto the
 * birthday label when the dialog's button is pressed.
 */
package com.bridalia.youfan;

import android.content.DialogInterface;
import android.widget.DatePicker;

class DatePickerConfirmListener implements DialogInterface.OnClickListener {
	final RegisterCompleteActivity activity;

	DatePickerConfirmListener(RegisterCompleteActivity registerCompleteActivity) {
		this.activity = registerCompleteActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DatePicker datePicker = this.activity.birthdayDialog
				.getDatePicker();
		int year = datePicker.getYear();
		int month = datePicker.getMonth();
		int dayOfMonth = datePicker.getDayOfMonth();
		// DatePicker months are 0-based and nothing is zero-padded, so 5 January 2000 becomes
		// "2000-1-5".
		this.activity.defaultFrom = (year + "-" + (month + 1) + "-" + dayOfMonth);
		this.activity.birthdayView.setText(this.activity.defaultFrom);
	}
}
