/*
 * On a long press over a place row, opens a three-item list dialog. The chosen item goes to
 * PlaceOptionClickListener together with the pressed place.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.EnvironInfo;

/**
 * 长按环境：编辑、设为默认环境或删除
 */
class PlaceItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DinnerEditEnvironActivity activity;

	PlaceItemLongClickListener(DinnerEditEnvironActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		EnvironInfo.Place place = (EnvironInfo.Place) parent.getAdapter().getItem(position);
		if (place == null) {
			// Returning false leaves a long press on a null item unconsumed.
			return false;
		}
		new AlertDialog.Builder(activity)
				.setItems(new String[] { "编辑环境", "设为默认环境", "删除环境" },
						new PlaceOptionClickListener(activity, place))
				.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
