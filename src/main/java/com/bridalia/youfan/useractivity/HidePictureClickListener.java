/*
 * Tapping a full-screen picture hides the activity's first overlay, reached through the adapter
 * that created the image view.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

class HidePictureClickListener implements View.OnClickListener {

	private final PictureAdapter adapter;

	HidePictureClickListener(PictureAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.firstOverlay.setVisibility(View.GONE);
	}

}
