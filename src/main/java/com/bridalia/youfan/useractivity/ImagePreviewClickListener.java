/*
 * Opens the full-screen photo popup on the tapped picture. It builds a new pager adapter over the
 * picture list on each click and jumps to the stored position.
 */
package com.bridalia.youfan.useractivity;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

class ImagePreviewClickListener implements View.OnClickListener {
	final HostEventInfoActivity activity;
	final ArrayList images;
	final int position;

	ImagePreviewClickListener(HostEventInfoActivity context, ArrayList pics,
			int pos) {
		activity = context;
		images = pics;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		activity.photoPopup.setVisibility(View.VISIBLE);
		activity.photoPopup.setGravity(Gravity.CENTER);
		activity.hostHolder = new PicturePagerAdapter(activity, images);
		activity.spareViewPager.setAdapter(activity.hostHolder);
		// Set after the adapter, so the pages exist; position 2 shows the third picture.
		activity.spareViewPager.setCurrentItem(position);
	}
}
