/*
 * Handles the clear button of the date-filter dialog. It drops the selected date, resets the
 * label, and blanks this filter's key in the activity's shared extraParams. It then rebuilds the
 * URL from the entity's own URL plus every current param and asks the main listener to load page
 * 1. SetDateFilterListener follows the same steps with a real date.
 */
package com.bridalia.youfan.fragment;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bridalia.common.entity.TabEntity;
import com.bridalia.common.util.StrUtils;

// Click on the "Clear" button
class ClearDateFilterListener implements DialogInterface.OnClickListener {
    final MainFragmentActivity activity;
    final TextView textView;
    final String label;
    final String key;
    final TabEntity entity;

    ClearDateFilterListener(MainFragmentActivity activity, TextView textView, String label, String key, TabEntity entity) {
        this.activity = activity;
        this.textView = textView;
        this.label = label;
        this.key = key;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.datePickerDialog.dismiss();
        activity.selectedDate = null;
        // Uses the same run of spaces as SetDateFilterListener, but with no date after it.
        textView.setText(label + "                                 ");
        activity.drawerLayout.closeDrawers();
        TabEntity tempTabEntity = new TabEntity();
        // The key stays in the map with an empty value instead of being removed, so getKeyBuilder
        // still receives it.
        activity.extraParams.put(key, "");
        String filterString = StrUtils.getKeyBuilder(activity.extraParams).toString();
        // A fresh TabEntity carries the filtered URL, so entity's own URL stays unfiltered and can
        // be reused as the base next time.
        tempTabEntity.setUrl(entity.getUrl() + filterString);
        activity.drawerLayout.closeDrawers();
        if (activity.mainListener != null) {
            activity.mainListener.onMainAction(tempTabEntity, activity.cityText.getText().toString(), 1);
        }
        // The built URL is stored even when no main listener was set.
        activity.cachedLabel = tempTabEntity.getUrl();
    }
}
