/*
 * Listens to the pager in DinnerTableInfoActivity and reacts only when a page becomes selected,
 * passing its index to the activity; scroll progress and scroll-state changes are ignored.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.support.v4.view.ViewPager;

/**
 * 菜品介绍图片翻页时移动下面的小圆点
 */
class StylePageChangeListener implements ViewPager.OnPageChangeListener {
    final DinnerTableInfoActivity activity;

    StylePageChangeListener(DinnerTableInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager positions are zero-based, so the first page gives 0.
        DinnerTableInfoActivity.access$6800(activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
