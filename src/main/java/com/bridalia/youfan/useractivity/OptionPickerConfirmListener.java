/*
 * Confirm handler for the wheel picker popup: the wheel's current index selects an entry from
 * items, which is written into the target TextView before the popup closes. The index is used
 * as-is, so items must match the wheel's entries one to one.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.TextView;

class OptionPickerConfirmListener implements View.OnClickListener {
    final UserHowToHostActivity activity;
    final String[] items;
    final TextView textView;

    OptionPickerConfirmListener(UserHowToHostActivity activity, String[] items, TextView textView) {
        this.activity = activity;
        this.items = items;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        String work = items[activity.wheelPopWindow.getMwheelView().getCurrentItem()];
        textView.setText(work);
        activity.wheelPopWindow.dismiss();
    }
}
