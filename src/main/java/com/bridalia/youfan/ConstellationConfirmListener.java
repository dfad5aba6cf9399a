/*
 * Confirms a constellation choice: on click it reads the wheel's current index, looks up that
 * entry in WheelPopWindow.constellationData, shows it on the activity's constellation label and
 * closes the popup.
 */
package com.bridalia.youfan;

import android.view.View;

import com.bridalia.common.view.WheelPopWindow;

class ConstellationConfirmListener implements View.OnClickListener {
	final RegisterCompleteActivity activity;
	final WheelPopWindow popWindow;

	ConstellationConfirmListener(RegisterCompleteActivity registerCompleteActivity,
			WheelPopWindow wheelPopWindow) {
		this.activity = registerCompleteActivity;
		this.popWindow = wheelPopWindow;
	}

	@Override
	public void onClick(View view) {
		// The wheel index is used directly as the array index, so the wheel's items must match
		// constellationData one to one.
		String constellation = WheelPopWindow.constellationData[this.popWindow
				.getMwheelView().getCurrentItem()];
		this.activity.constellationView.setText(constellation);
		this.activity.constellationPopup.dismiss();
	}
}
