/*
 * Sends the constellation chosen in the wheel popup as a PATCH to the logged-in user's record, and
 * ConstellationCallback handles the reply.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.WheelPopWindow;

import java.util.HashMap;
import java.util.Map;

class ConstellationClickListener implements View.OnClickListener {
	
	final WheelPopWindow window;
	final UserInfoActivity activity;

	ConstellationClickListener(UserInfoActivity uActivity, WheelPopWindow myWindow) {
		this.activity = uActivity;
		this.window = myWindow;
	}

	@Override
	public void onClick(View view) {
		// The wheel's current item index selects the entry of WheelPopWindow.constellationData, so
		// the wheel's items must match that array in order and count.
		String constellation = WheelPopWindow.constellationData[window.getMwheelView().getCurrentItem()];
		Map<String, String> map = new HashMap<String, String>();
		map.put("constellation", constellation);
		map.put("_method", "PATCH");
		// ConstellationCallback dismisses the dialog shown here. The popup closes at once, without
		// waiting for the reply.
		activity.mLdDialog.show();
		activity.operator.operator("/users/"+ HXPreferenceUtils.getInstance().getLoginUserId(), map,null,null,1, new ConstellationCallback(this));
		activity.constellationPopWindow.dismiss();
	}
	
}
