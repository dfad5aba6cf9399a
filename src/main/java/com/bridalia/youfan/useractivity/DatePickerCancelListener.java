/*
 * Closes the birthday picker on cancel, leaving activity.birthday and birthdayView unchanged and
 * sending nothing to the server.
 */
package com.bridalia.youfan.useractivity;

import android.content.DialogInterface;

class DatePickerCancelListener implements DialogInterface.OnClickListener {
	
	final UserInfoActivity activity;

	DatePickerCancelListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.birthdayPicker.dismiss();
	}
}
