/*
 * Opens the place overlay and shows styleGallery with the activity's styleAdapter at the stored
 * position.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.Gravity;
import android.view.View;

class ShowAlternatePageClickListener implements View.OnClickListener {
    private DinnerTableInfoActivity activity;
    private int position;

    ShowAlternatePageClickListener(DinnerTableInfoActivity act, int pageIndex) {
        activity = act;
        position = pageIndex;
    }

    @Override
    public void onClick(View v) {
        activity.placeOverlay.setVisibility(View.VISIBLE);
        activity.placeOverlay.setGravity(Gravity.CENTER);
        activity.styleGallery.setAdapter(activity.styleAdapter);
        // The adapter is set before the position. Passing false skips the smooth scroll, so the
        // overlay opens directly on that page.
        activity.styleGallery.setCurrentItem(position, false);
    }
}
