/*
 * Shows the description popup centered and resets its style pager to the first page without
 * animation, so each opening starts on page one.
 */
package com.bridalia.youfan.useractivity;

import android.view.Gravity;
import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
	final HostEventInfoActivity activity;

	ShowPanelClickListener(HostEventInfoActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		activity.descPopup.setVisibility(View.VISIBLE);
		activity.descPopup.setGravity(Gravity.CENTER);
		activity.stylePager.setCurrentItem(0, false);
	}
}
