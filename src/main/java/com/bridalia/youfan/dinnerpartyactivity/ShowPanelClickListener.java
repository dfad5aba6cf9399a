/*
 * Shows DinnerPartyInfoActivity's image preview layout centred and moves detailPager to page 0
 * without animation, so each opening starts from the first page.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.Gravity;
import android.view.View;

class ShowPanelClickListener implements android.view.View.OnClickListener {

	final DinnerPartyInfoActivity activity;


	ShowPanelClickListener(DinnerPartyInfoActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View view) {
		activity.imagePreviewLayout.setVisibility(View.VISIBLE);
		activity.imagePreviewLayout.setGravity(Gravity.CENTER);
		activity.detailPager.setCurrentItem(0, false);
	}
}
