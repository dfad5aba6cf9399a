/*
 * Shows the chosen row's entry from WheelPopWindow.timeData and stores a one-based hour count as
 * the text view's tag. For example, picking row 2 stores tag "3". The popup closes afterwards.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.view.WheelPopWindow;

/**
 * 用餐时长选择的确定按钮：显示选中的时长，并把小时数记在标签上供保存
 */
class TimePickerConfirmListener implements View.OnClickListener {
	final DinnerHostXuzhiActivity activity;
	final WheelPopWindow window;

	TimePickerConfirmListener(DinnerHostXuzhiActivity activity, WheelPopWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		int index = window.getMwheelView().getCurrentItem();
		activity.mealTimeText.setText(WheelPopWindow.timeData[index]);
		// The wheel starts at one hour, so row 0 is sent as meal_time=1.
		activity.mealTimeText.setTag(String.valueOf(index + 1));
		window.dismiss();
	}
}
