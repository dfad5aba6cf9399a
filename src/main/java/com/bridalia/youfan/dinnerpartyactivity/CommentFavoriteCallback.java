/*
 * Forwards each page selection of the dish picture pager to the info activity's selectStyleDot
 * with the zero-based page index, and ignores scroll progress and scroll-state changes.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.support.v4.view.ViewPager;

/**
 * 菜品介绍图片翻页时移动下面的小圆点
 */
class CommentFavoriteCallback implements ViewPager.OnPageChangeListener {
	final DinnerPartyInfoActivity activity;

	CommentFavoriteCallback(DinnerPartyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.selectStyleDot(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
