/*
 * Hides the activity's place overlay when clicked, which closes what the page click listeners
 * open.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
    private DinnerTableInfoActivity activity;

    HidePanelClickListener(DinnerTableInfoActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.placeOverlay.setVisibility(View.GONE);
    }
}
