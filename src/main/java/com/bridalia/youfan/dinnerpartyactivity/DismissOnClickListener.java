package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    private ImagePagerAdapter2 owner;

    DismissOnClickListener(ImagePagerAdapter2 holder) {
        owner = holder;
    }

    @Override
    public void onClick(View v) {
        // Hides the share menu on the adapter's activity.
        owner.activity.shareMenuLayout.setVisibility(View.GONE);
    }
}
