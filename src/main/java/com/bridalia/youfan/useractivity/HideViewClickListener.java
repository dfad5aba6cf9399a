/*
 * Hides the menu popup on click, removing it from the layout with GONE rather than only making it
 * invisible.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
	final HostEventInfoActivity activity;

	HideViewClickListener(HostEventInfoActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.menuPopup.setVisibility(View.GONE);
	}
}
