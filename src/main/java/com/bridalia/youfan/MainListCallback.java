/*
 * Holds a MainActivity reference and receives list results through OnMainSuccess; its callback
 * body does nothing with the items it gets.
 */
package com.bridalia.youfan;

import com.bridalia.common.util.VolleyUtils.OnMainSuccess;

import java.util.ArrayList;

class MainListCallback implements OnMainSuccess {

	final MainActivity activity;

	MainListCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMainCallBack(ArrayList items) {
	}
}
