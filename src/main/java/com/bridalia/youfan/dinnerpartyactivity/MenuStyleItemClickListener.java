/*
 * Reads the tapped row's item from the list's own adapter, casts it to String and passes it to
 * selectMenuStyle.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一个菜系：设为饭局的菜系
 */
class MenuStyleItemClickListener implements AdapterView.OnItemClickListener {
	final DinnerEditCsActivity activity;

	MenuStyleItemClickListener(DinnerEditCsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectMenuStyle((String) parent.getAdapter().getItem(position));
	}
}
