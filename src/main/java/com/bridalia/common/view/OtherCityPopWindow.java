/*
 * Popup with no click wiring beyond the base class's handling of pop_cancel and outside taps.
 */
package com.bridalia.common.view;

import android.app.Activity;

/**
 * 提交城市建议成功后弹出的城市列表浮层，点到浮层外或pop_cancel即关闭
 */
public class OtherCityPopWindow extends MyPopWindow {

	public OtherCityPopWindow(Activity context, int layoutId) {
		super(context, layoutId, null);
	}
}
