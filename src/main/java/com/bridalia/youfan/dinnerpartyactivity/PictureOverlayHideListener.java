/*
 * Closes the picture overlay when an image page is tapped, reaching the activity through the pager
 * adapter. A tap while the overlay is not visible does nothing.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

class PictureOverlayHideListener implements View.OnClickListener {
    final PicturePagerAdapter pagerAdapter;

    PictureOverlayHideListener(PicturePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        if (this.pagerAdapter.activity.pictureOverlay.getVisibility() == View.VISIBLE)
            this.pagerAdapter.activity.pictureOverlay
                    .setVisibility(View.GONE);
    }
}
