/*
 * Hides the activity's share menu when clicked, reaching the activity through the owning image
 * pager adapter.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    private DinnerInfoImagePagerAdapter owner;

    DismissOnClickListener(DinnerInfoImagePagerAdapter holder) {
        owner = holder;
    }

    @Override
    public void onClick(View v) {
        owner.activity.shareMenuLayout.setVisibility(View.GONE);
    }
}
