/*
 * Click handler for one screen filter. It takes the Screen at index in entity's screens list and
 * asks the activity to open the date picker for that screen's target key, passing along the label
 * and the text view to update.
 */
package com.bridalia.youfan.fragment;

import android.view.View;
import android.widget.TextView;

import com.bridalia.common.entity.TabEntity;

class ScreenClickListener implements View.OnClickListener {
    final MainFragmentActivity activity;
    final TextView textView;
    final String label;
    final TabEntity entity;
    final int index;

    ScreenClickListener(MainFragmentActivity activity, TextView textView, String label, TabEntity entity, int index) {
        this.activity = activity;
        this.textView = textView;
        this.label = label;
        this.entity = entity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The list element is cast to TabEntity.Screen, so index must lie within
        // entity.getScreens().
        activity.showDatePicker(textView, label, ((TabEntity.Screen) entity.getScreens().get(index)).getTarget(), entity);
    }
}
