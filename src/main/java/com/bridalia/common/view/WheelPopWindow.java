/*
 * Looks up wheel_view once, after the base class has inflated the layout, and exposes it so the
 * caller can fill it with one of the static arrays or its own data.
 */
package com.bridalia.common.view;

import android.app.Activity;

import com.bridalia.common.view.widgets.WheelView;

/**
 * 底部单滚轮选择弹窗：布局里须有wheel_view，确认键由调用者在getmMenuView()里找到并设置，
 * pop_cancel关闭
 */
public class WheelPopWindow extends MyPopWindow {

	/**
	 * This is the same array instance as in CityWheelPopWindow, so a change to its elements shows
	 * in both.
	 */
	public static final String[] cityData = CityWheelPopWindow.cityData;
	public static final String[] constellationData = new String[] { "白羊座", "金牛座", "双子座", "巨蟹座",
			"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };
	/** 就餐时长，第i项是i+1小时 */
	public static final String[] timeData = new String[] { "1小时", "2小时", "3小时", "4小时", "5小时", "6小时" };

	private WheelView mWheelView;

	public WheelPopWindow(Activity context, int layoutId) {
		super(context, layoutId, null);
		mWheelView = (WheelView) mMenuView.findViewById(R.id.wheel_view);
	}

	public WheelView getMwheelView() {
		return mWheelView;
	}
}
