/*
 * Opens the host pager over the screen. The third overlay is shown and centred, and the pager
 * jumps straight to the position captured at construction without a scroll animation.
 */
package com.bridalia.youfan.useractivity;

import android.view.Gravity;
import android.view.View;

class ShowPagerClickListener implements View.OnClickListener {

	private final HostOderTableInfoActivity activity;
	private final int position;

	ShowPagerClickListener(HostOderTableInfoActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.thirdOverlay.setVisibility(View.VISIBLE);
		activity.thirdOverlay.setGravity(Gravity.CENTER);
		activity.hostViewPager.setCurrentItem(position, false);

	}

}
