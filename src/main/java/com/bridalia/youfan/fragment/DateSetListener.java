/*
 * Records the date chosen in a date picker dialog into the activity's selectedDate as
 * year-month-day text.
 */
package com.bridalia.youfan.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

// Pop-up date control
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final MainFragmentActivity activity;

    DateSetListener(MainFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, hence the +1. No zero padding is added, so single-digit
        // months and days stay one digit.
        activity.selectedDate = year + "-" + (month + 1) + "-" + dayOfMonth;
    }
}
