/*
 * Opens the full-screen picture overlay on one image. Each click builds a new PicturePagerAdapter
 * over the supplied list, stores it on the activity, sets it on secondPager and jumps to the
 * clicked position.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {
    private DinnerTableInfoActivity activity;
    private ArrayList list;
    private int position;

    ImagePreviewClickListener(DinnerTableInfoActivity act, ArrayList imageList, int pageIndex) {
        activity = act;
        list = imageList;
        position = pageIndex;
    }

    @Override
    public void onClick(View v) {
        activity.pictureOverlay.setVisibility(View.VISIBLE);
        activity.pictureOverlay.setGravity(Gravity.CENTER);
        activity.secondaryPagerAdapter = new PicturePagerAdapter(activity, list);
        activity.secondPager.setAdapter(activity.secondaryPagerAdapter);
        // The position is set after the adapter, because the pager has no pages before setAdapter.
        activity.secondPager.setCurrentItem(position);
    }
}
