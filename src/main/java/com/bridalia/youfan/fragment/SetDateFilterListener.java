/*
 * Handles the set button of the date-filter dialog. It reads the picker and writes the date into
 * selectedDate, the label, and extraParams under key. It then rebuilds the URL from the entity's
 * own URL plus all params, asks the main listener to load page 1, and keeps the result in
 * cachedLabel.
 */
package com.bridalia.youfan.fragment;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bridalia.common.entity.TabEntity;
import com.bridalia.common.util.StrUtils;

// Click on the "Set" button
class SetDateFilterListener implements DialogInterface.OnClickListener {
    final MainFragmentActivity activity;
    final TextView textView;
    final String label;
    final String key;
    final TabEntity entity;

    SetDateFilterListener(MainFragmentActivity activity, TextView textView, String label, String key, TabEntity entity) {
        this.activity = activity;
        this.textView = textView;
        this.label = label;
        this.key = key;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The date is read from the dialog's picker when the button is pressed, instead of relying
        // on DateSetListener.
        DatePicker datePicker = activity.datePickerDialog.getDatePicker();
        analytics.EventTracker.onEvent(activity, "main_time");
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int dayOfMonth = datePicker.getDayOfMonth();
        // Same format as DateSetListener: the zero-based month plus one, with no zero padding.
        activity.selectedDate = year + "-" + (month + 1) + "-" + dayOfMonth;
        // The label, the same run of spaces as in ClearDateFilterListener, then the date.
        textView.setText(label + "                                 " + activity.selectedDate);
        activity.drawerLayout.closeDrawers();
        TabEntity tempTabEntity = new TabEntity();
        activity.extraParams.put(key, activity.selectedDate);
        // Every entry in extraParams goes into the string, so filters set earlier on this tab are
        // kept alongside the new date.
        String filterString = StrUtils.getKeyBuilder(activity.extraParams).toString();
        // A new TabEntity holds the filtered URL, so entity keeps its unfiltered URL as the base
        // for later changes.
        tempTabEntity.setUrl(entity.getUrl() + filterString);
        activity.drawerLayout.closeDrawers();
        if (activity.mainListener != null) {
            activity.mainListener.onMainAction(tempTabEntity, activity.cityText.getText().toString(), 1);
        }
        activity.cachedLabel = tempTabEntity.getUrl();
    }
}
