/*
 * On click, hides DinnerPartyInfoActivity's image preview layout; ShowPanelClickListener makes the
 * same layout visible again.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

class DinnerInfoHidePanelClickListener implements android.view.View.OnClickListener {

	final DinnerPartyInfoActivity activity;


	DinnerInfoHidePanelClickListener(DinnerPartyInfoActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View view) {
		activity.imagePreviewLayout.setVisibility(View.GONE);
	}
}
