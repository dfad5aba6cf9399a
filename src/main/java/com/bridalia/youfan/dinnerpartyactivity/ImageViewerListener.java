/*
 * Called by CommentAdapter when a comment image is chosen. It shows the popup layout centred,
 * builds an ImagePagerAdapter over that comment's image list, and moves the pager to the tapped
 * index.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

import adapters.ItemCallback;

class ImageViewerListener implements ItemCallback {

	final CommentLoadCallback parent;


	ImageViewerListener(CommentLoadCallback parent) {
		this.parent = parent;
	}


	@Override
	public void onItemSelect(int position, ArrayList list) {
		parent.activity.popupLayout.setVisibility(View.VISIBLE);
		parent.activity.popupLayout.setGravity(Gravity.CENTER);

		parent.activity.pageLoader = new ImagePagerAdapter(parent.activity, list);
		parent.activity.viewPager.setAdapter(parent.activity.pageLoader);
		// Passing false skips the scroll animation, so the viewer opens directly on the tapped
		// image.
		parent.activity.viewPager.setCurrentItem(position, false);
	}
}
