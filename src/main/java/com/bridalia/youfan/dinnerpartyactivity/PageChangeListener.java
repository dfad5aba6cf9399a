/*
 * Keeps the place dot indicators in step with the pager, with the disabled state marking the
 * current dot.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    private DinnerTableInfoActivity activity;

    PageChangeListener(DinnerTableInfoActivity act) {
        activity = act;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPix) {

    }

    @Override
    public void onPageSelected(int position) {
        // The new page's dot is disabled and the previous one, still held in pageIndex, is enabled
        // again before pageIndex is updated. Updating pageIndex first would lose the old index.
        activity.placeDots[position].setEnabled(false);
        activity.placeDots[activity.pageIndex].setEnabled(true);
        activity.pageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
