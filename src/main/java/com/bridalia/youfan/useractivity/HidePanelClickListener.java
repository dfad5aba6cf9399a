/*
 * Hides the description popup on click; GONE also frees the space it took in the layout.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
	final HostEventInfoActivity activity;

	HidePanelClickListener(HostEventInfoActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.descPopup.setVisibility(View.GONE);
	}
}
