/*
 * Umeng update callback that receives an int status and, through the switch below, may finish the
 * owning MainFragmentActivity.
 */
package com.bridalia.youfan.fragment;

import com.umeng.update.a_2;

class UpdateDialogClickListener implements a_2 {

	final MainFragmentActivity activity;

	UpdateDialogClickListener(MainFragmentActivity mainFragmentActivity) {
		this.activity = mainFragmentActivity;
	}

	// Every button except status 5 closes the activity.
	@Override
	public void onClick(int status) {
		switch (status) {
		case 5:
			break;
		default:
			activity.finish();
			break;
		}
	}

}
