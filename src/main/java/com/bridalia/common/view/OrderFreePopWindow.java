/*
 * Popup with a horizontal wheel of consecutive integers and a confirm button. setItems fills the
 * items list from a numeric range and gives it to the wheel. getSelectItem reads the chosen number
 * back by the wheel's selected position. A release outside the panel view closes the popup.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridalia.common.view.widgets.HoriWheelView;

import java.util.ArrayList;

public class OrderFreePopWindow extends PopupWindow {

	/**
	 * Holds decimal strings that setItems writes and getSelectItem indexes into. It is public, so
	 * outside changes shift what each wheel position means.
	 */
	public ArrayList items = new ArrayList();

	private HoriWheelView mWheelView;
	private TextView tvYes;

	View mMenuView;

	public OrderFreePopWindow(Activity context, View.OnClickListener listener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.order_free_pop_window, null);

		mWheelView = (HoriWheelView) mMenuView.findViewById(R.id.free_wheel_view);
		tvYes = (TextView) mMenuView.findViewById(R.id.tv_yes);

		// Confirm only runs the caller's listener, which can read getSelectItem() and dismiss.
		tvYes.setOnClickListener(listener);

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				int top = mMenuView.findViewById(R.id.pop_layout).getTop();
				int bottom = mMenuView.findViewById(R.id.pop_layout).getBottom();
				// The event y and the panel bounds are compared directly, which holds while
				// pop_layout's parent is mMenuView. The listener returns true for every touch, so
				// it consumes them all.
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Dismisses on ACTION_UP only when y lies outside view R.id.pop_layout, either
					// above its top or below its bottom.
					if (y > bottom || y < top) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	public HoriWheelView getMwheelView() {
		return mWheelView;
	}

	public int getSelectItem() {

		// Needs setItems first: with an empty list the get throws. Example: a range of 3 to 7 at
		// wheel position 2 gives "5", parsed to 5.
		return Integer.parseInt((String) items.get(mWheelView.getSelectedPosition()));
	}

	/**
	 * Both bounds must parse as ints or NumberFormatException is thrown. Old items are cleared
	 * first, and the range is inclusive, so "3" and "7" give "3" to "7", five items. If start
	 * exceeds end the list stays empty.
	 */
	public void setItems(String start, String end) {
		int begin = Integer.parseInt(start);
		int finish = Integer.parseInt(end);
		items.clear();
		for (int i = begin; i <= finish; i++) {
			items.add(i + "");
		}
		mWheelView.setItems(items);
	}

	public View getmMenuView() {
		return mMenuView;
	}
}
