/*
 * Starts a fresh friend search when Enter is pressed in the search box of
 * AddFriendSearchResultActivity. An empty input only shows a toast; otherwise the keyword is
 * stored, paging resets to page 1, and requestSearch runs.
 */
package com.bridalia.youfan.useractivity;

import android.view.KeyEvent;
import android.view.View;

import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

class AddFriendSearchKeyListener implements View.OnKeyListener {
	final AddFriendSearchResultActivity activity;
	
	AddFriendSearchKeyListener(AddFriendSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_ENTER: {
			// Only the key-down event searches, so one Enter press, which also sends an up event,
			// triggers one search.
			if(event.getAction() != KeyEvent.ACTION_DOWN) {
				break;
			}
			String keyword = activity.searchInput.getText().toString();
			if(StrUtils.isEmpty(keyword)) {
				ToastUtil.show(activity.activity, "请输入昵称");
			}
			else {
				activity.keyword = keyword;
				activity.page = 1;
				activity.requestSearch();
			}
			break;
		}
		}
		// Returning false leaves the key event unconsumed, so other handling of Enter still runs.
		return false;
	}

}
