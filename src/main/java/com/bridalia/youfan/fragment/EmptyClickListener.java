/*
 * Holds a MainFragmentActivity reference, but onClick has an empty body, so handled clicks do
 * nothing.
 */
package com.bridalia.youfan.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final MainFragmentActivity activity;

	EmptyClickListener(MainFragmentActivity mainFragmentActivity) {
		this.activity = mainFragmentActivity;
	}

	@Override
	public void onClick(View v) {

	}

}
