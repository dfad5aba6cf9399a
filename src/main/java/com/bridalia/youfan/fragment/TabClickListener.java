/*
 * Click handler for one top tab. It logs an analytics event, resets the tab colors, and closes the
 * type popup. It then clears the filters, highlights this tab's text view, and shows the refresh
 * icon only when the tab has screens. Finally it asks the main listener to load page 1 of the
 * tab's URL, with coordinates appended when both are known.
 */
package com.bridalia.youfan.fragment;

import android.view.View;
import android.widget.TextView;

import com.bridalia.common.entity.TabEntity;
import com.bridalia.youfan.R;

class TabClickListener implements View.OnClickListener {
    final MainFragmentActivity activity;
    final TabEntity entity;
    final TextView textView;
    /**
     * The URL is captured at construction, so each click appends coordinates to the original URL
     * instead of stacking another "&lon=...&lat=..." onto an already extended one.
     */
    private final String baseUrl;

    TabClickListener(MainFragmentActivity activity, TabEntity entity, TextView textView) {
        this.activity = activity;
        this.entity = entity;
        this.textView = textView;
        this.baseUrl = entity.getUrl();
    }

    @Override
    public void onClick(View v) {
        analytics.EventTracker.onEvent(activity, "_" + entity.getTitle());
        activity.resetTabColors();
        if (activity.typePopup != null && activity.typePopup.isShowing()) {
            activity.typePopup.dismiss();
        }

        // Both filter collections are emptied, so date filters chosen on another tab do not carry
        // into this tab's request.
        activity.extraParams.clear();
        activity.selectedFilters.clear();

        activity.setHeaderVisible(View.VISIBLE);
        textView.setTextColor(activity.getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.left_rounded_blue_button);
        textView.setPadding(0, 0, 0, activity.getResources().getDimensionPixelOffset(R.dimen.header_bottom_margin));
        activity.tabViews.add(textView);

        activity.currentScreens = entity.getScreens();
        // The refresh icon appears only when the tab has at least one screen; a null list counts
        // as none.
        if (entity.getScreens() != null && !entity.getScreens().isEmpty()) {
            activity.refreshIcon.setVisibility(View.VISIBLE);
        } else {
            activity.refreshIcon.setVisibility(View.GONE);
        }

        if (activity.mainListener != null) {
            // If either coordinate is missing, entity keeps whatever URL it had before, including
            // coordinates appended on an earlier click.
            if (activity.latitude != null && activity.longitude != null) {
                entity.setUrl(baseUrl + "&lon=" + activity.longitude + "&lat=" + activity.latitude);
            }
            // tabUrl and currentTabEntity are updated only when a main listener exists.
            activity.tabUrl = entity.getUrl();
            activity.mainListener.onMainAction(entity, activity.cityText.getText().toString(), 1);
            activity.currentTabEntity = entity;
        }
        activity.hintText.setText(entity.getTitle());
    }
}
