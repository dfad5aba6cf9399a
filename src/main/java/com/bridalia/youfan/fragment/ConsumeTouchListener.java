package com.bridalia.youfan.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on a view to block touches from reaching what lies beneath it. The activity field is never
 * read.
 */
class ConsumeTouchListener implements View.OnTouchListener {

	final MainFragmentActivity activity;

	ConsumeTouchListener(MainFragmentActivity mainFragmentActivity) {
		this.activity = mainFragmentActivity;
	}

	// Swallows every touch event so it does not reach the views underneath.
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return true;
	}

}
