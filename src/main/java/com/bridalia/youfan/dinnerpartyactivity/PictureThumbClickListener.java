/*
 * Opens the picture overlay at the tapped thumbnail's index. The pager adapter is built from
 * eventInfo's index pictures on the first tap and reused after that. Either way the pager jumps to
 * the index without animation.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.Gravity;
import android.view.View;

class PictureThumbClickListener implements View.OnClickListener {
    final DinnerTableInfoActivity activity;
    /**
     * The thumbnail's position in the index pictures; for example, 2 opens the third picture.
     */
    final int index;

    PictureThumbClickListener(DinnerTableInfoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.pictureOverlay.setVisibility(View.VISIBLE);
        activity.pictureOverlay.setGravity(Gravity.CENTER);
        if (activity.mainPagerAdapter == null) {
            activity.mainPagerAdapter = new PicturePagerAdapter(activity,
                    activity.eventInfo.getIndex_pictures());
            activity.secondPager.setAdapter(activity.mainPagerAdapter);
            activity.secondPager.setCurrentItem(index, false);
        } else {
            activity.secondPager.setCurrentItem(index, false);
        }
    }
}
