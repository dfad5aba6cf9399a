/*
 * Tap handler for each picture page; it hides the activity's photoPopup, reached through the
 * adapter's activity field.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

class PicturePagerClickListener implements View.OnClickListener {
	final PicturePagerAdapter adapter;

	PicturePagerClickListener(PicturePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.photoPopup.setVisibility(View.GONE);
	}
}
