/*
 * When the birthday picker is confirmed, stores the picked date in activity.birthday, shows it in
 * birthdayView, then calls activity.saveBirthday.
 */
package com.bridalia.youfan.useractivity;

import android.content.DialogInterface;
import android.widget.DatePicker;

class BirthdayConfirmListener implements DialogInterface.OnClickListener {
	
	final UserInfoActivity activity;

	BirthdayConfirmListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DatePicker picker = activity.birthdayPicker.getDatePicker();
		int year = picker.getYear();
		int month = picker.getMonth();
		int day = picker.getDayOfMonth();
		// DatePicker months are zero-based, so day 5 of month 0 in 1990 gives "1990-1-5", with no
		// zero padding.
		activity.birthday = year + "-" + (month + 1) + "-" + day;
		activity.birthdayView.setText(activity.birthday);
		activity.saveBirthday();
	}
}
