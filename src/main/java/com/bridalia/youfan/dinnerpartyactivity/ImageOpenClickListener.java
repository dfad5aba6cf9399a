/*
 * Opens a paged image viewer on DinnerPartyInfoActivity at a given image. It shows and centres
 * shareMenuLayout, installs a DinnerInfoImagePagerAdapter over the image list as
 * primaryScrollHelper, and moves the preview pager to the stored position.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

class ImageOpenClickListener implements android.view.View.OnClickListener {

	final DinnerPartyInfoActivity activity;
	final ArrayList images;
	final int position;

	ImageOpenClickListener(DinnerPartyInfoActivity activity, ArrayList images, int position) {
		this.activity = activity;
		this.images = images;
		this.position = position;
	}


	@Override
	public void onClick(View view) {
		activity.shareMenuLayout.setVisibility(View.VISIBLE);
		activity.shareMenuLayout.setGravity(Gravity.CENTER);

		// A new adapter is built on each click, so the pager shows this listener's own list.
		activity.primaryScrollHelper = new DinnerInfoImagePagerAdapter(activity, images);
		activity.imagePreviewPager.setAdapter(activity.primaryScrollHelper);
		activity.imagePreviewPager.setCurrentItem(position);
	}
}
