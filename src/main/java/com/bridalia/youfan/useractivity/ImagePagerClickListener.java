/*
 * Shows the event page's menuPopup centered and jumps hostPicPager, without animation, to the
 * index fixed when this listener was built.
 */
package com.bridalia.youfan.useractivity;

import android.view.Gravity;
import android.view.View;

class ImagePagerClickListener implements View.OnClickListener {
	final HostEventInfoActivity activity;
	final int index;

	ImagePagerClickListener(HostEventInfoActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.menuPopup.setVisibility(View.VISIBLE);
		activity.menuPopup.setGravity(Gravity.CENTER);
		activity.hostPicPager.setCurrentItem(index, false);
	}
}
