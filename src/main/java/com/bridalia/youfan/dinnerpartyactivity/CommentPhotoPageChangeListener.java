/*
 * Keeps the comment photo counter in step with the pager: on each selected page it writes the page
 * number and the size of the activity's pageItems list into pageIndicator. Scrolling and state
 * changes are ignored.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.support.v4.view.ViewPager;

/**
 * 评价图片翻页时更新"当前/总数"的页码
 */
class CommentPhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final SendCommentActivity activity;

    CommentPhotoPageChangeListener(SendCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // 1-based like the other updates of the indicator, so page 0 of 3 reads "1/3".
        activity.pageIndicator.setText(position + 1 + "/" + activity.pageItems.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
