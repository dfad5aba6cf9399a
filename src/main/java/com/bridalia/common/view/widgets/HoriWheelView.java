/*
 * A WheelView laid out horizontally, with a helper that fills it from a list through
 * ArrayWheelAdapter.
 */
package com.bridalia.common.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.bridalia.common.view.widgets.dapters.ArrayWheelAdapter;

import java.util.ArrayList;

/**
 * 横向滚轮：左右拖动选择，中间一项为选中项
 */
public class HoriWheelView extends WheelView {

	public HoriWheelView(Context context) {
		super(context);
		// Replaces the vertical orientation set by the superclass constructor, so rows sit side by
		// side and drags read the x axis.
		setOrientation(HORIZONTAL);
	}

	public HoriWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 列表里的每项按toString显示，选中项回到第一项
	 */
	public void setItems(ArrayList items) {
		setViewAdapter(new ArrayWheelAdapter<Object>(getContext(), items.toArray()));
		// Listeners are told only if the wheel was not already at item 0.
		setCurrentItem(0);
	}

	public int getSelectedPosition() {
		return getCurrentItem();
	}
}
