/*
 * Opens the place overlay like the alternate page listener, but sets placeStyleAdapter into
 * styleGallery and also moves placePager to the same position. Both moves are made without
 * animation.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.Gravity;
import android.view.View;

/**
 * Scrolls to the clicked image.
 */
class ShowPageClickListener implements View.OnClickListener {
    private DinnerTableInfoActivity activity;
    private int position;

    ShowPageClickListener(DinnerTableInfoActivity act, int pageIndex) {
        activity = act;
        position = pageIndex;
    }

    @Override
    public void onClick(View v) {
            activity.styleGallery.setAdapter(activity.placeStyleAdapter);
            activity.styleGallery.setCurrentItem(position, false);
            activity.placeOverlay.setVisibility(View.VISIBLE);
            activity.placeOverlay.setGravity(Gravity.CENTER);
            // Both pagers receive the same index, so the two adapters need the same page order.
            activity.placePager.setCurrentItem(position, false);
    }
}
