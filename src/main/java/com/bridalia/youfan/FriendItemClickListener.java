/*
 * Forwards each ViewPager page selection to the owning MainActivity's selectTab, and ignores
 * scroll offsets and scroll-state changes.
 */
package com.bridalia.youfan;

import android.support.v4.view.ViewPager;

/**
 * 引导页翻页时点亮对应的页码指示点。
 */
class FriendItemClickListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    FriendItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The selected page index is passed through unchanged, with no bounds check here.
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
