/*
 * Callback that WheelView.setCurrentItem calls with the old and new index whenever the current
 * item changes.
 */
package com.bridalia.common.view.widgets;

/**
 * 滚轮当前项变化时回调
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
