/*
 * Runs when the city popup closes: the search icon comes back, and the refresh icon shows only if
 * the activity's currentScreens list is non-null and non-empty.
 */
package com.bridalia.youfan.fragment;

import android.view.View;
import android.widget.PopupWindow;

class CityPopupDismissListener implements PopupWindow.OnDismissListener {

	final MainFragmentActivity activity;

	CityPopupDismissListener(MainFragmentActivity mainFragmentActivity) {
		this.activity = mainFragmentActivity;
	}

	@Override
	public void onDismiss() {
		activity.searchIcon.setVisibility(View.VISIBLE);
		if (activity.currentScreens == null || activity.currentScreens.isEmpty()) {
			activity.refreshIcon.setVisibility(View.GONE);
		} else {
			activity.refreshIcon.setVisibility(View.VISIBLE);
		}
	}

}
