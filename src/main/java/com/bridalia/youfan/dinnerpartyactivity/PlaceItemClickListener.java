/*
 * Used by both place lists. It reads the tapped Place from that list's own adapter. When
 * fromFeedback is set it picks the place for the event; otherwise it loads the place for editing.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.EnvironInfo;

/**
 * 点一个环境：从饭局信息页进来时("fromFb")把它选为饭局的环境，否则打开它的编辑页
 */
class PlaceItemClickListener implements AdapterView.OnItemClickListener {
	final DinnerEditEnvironActivity activity;

	PlaceItemClickListener(DinnerEditEnvironActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EnvironInfo.Place place = (EnvironInfo.Place) parent.getAdapter().getItem(position);
		// A null item is ignored, so getId below never runs on null.
		if (place == null) {
			return;
		}
		if (activity.fromFeedback) {
			activity.choosePlaceForEvent(place.getId());
		} else {
			activity.loadPlaceForEdit(place.getId());
		}
	}
}
