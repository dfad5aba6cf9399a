/*
 * Shows a tapped picture full screen. The first overlay is made visible and centred, and the photo
 * pager jumps to the tapped position without animation.
 */
package com.bridalia.youfan.useractivity;

import android.view.Gravity;
import android.view.View;

class OrderTablePictureClickListener implements View.OnClickListener {

	private final HostOderTableInfoActivity activity;
	private final int position;

	OrderTablePictureClickListener(HostOderTableInfoActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.firstOverlay.setVisibility(View.VISIBLE);
		activity.firstOverlay.setGravity(Gravity.CENTER);
		// The pager adapter is built once from the party's index pictures and kept in
		// headerHolder; later clicks only move the pager to the position.
		if (activity.headerHolder == null) {
			activity.headerHolder = new PictureAdapter(activity, activity.dinnerParty.getIndex_pictures());
			activity.photoPager.setAdapter(activity.headerHolder);
			activity.photoPager.setCurrentItem(position, false);
		} else {
			activity.photoPager.setCurrentItem(position, false);
		}
	}

}
