/*
 * Click handler that hides the activity's third overlay by setting it GONE, so it no longer takes
 * space or touches.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

class DismissPanelListener implements View.OnClickListener {

	private final HostOderTableInfoActivity activity;

	DismissPanelListener(HostOderTableInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.thirdOverlay.setVisibility(View.GONE);
	}

}
