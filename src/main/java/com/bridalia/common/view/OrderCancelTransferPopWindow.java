/*
 * Full-screen yes/cancel confirmation popup. Yes goes to the caller's listener, Cancel closes the
 * popup, and a release above the panel view also closes it. setMessage relabels both buttons after
 * construction.
 */
package com.bridalia.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public class OrderCancelTransferPopWindow extends PopupWindow {

	private TextView tvYes, tvCancel;
	/**
	 * Package-private and read inside the touch listener to find the panel view.
	 */
	View mMenuView;

	public OrderCancelTransferPopWindow(Activity context, View.OnClickListener listener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.order_cacel_transfer_popup_window, null);
		tvYes = (TextView) mMenuView.findViewById(R.id.transfer_yes);
		tvCancel = (TextView) mMenuView.findViewById(R.id.transfer_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Yes only runs the caller's listener, so that listener must dismiss the popup if it
		// should close.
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
		ColorDrawable dw = new ColorDrawable(0x66000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// A touch dismisses only on ACTION_UP and only above the top of view R.id.pop_layout.
				// Taps below or on that view stay open. All touches are consumed.
				int top = mMenuView.findViewById(R.id.pop_layout).getTop();
				// getY is in mMenuView's coordinates and getTop is relative to pop_layout's
				// parent, so the comparison holds when that parent is mMenuView.
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * one labels the yes button and two labels the cancel button. Each replaces the layout's text.
	 */
	public void setMessage(String one, String two) {
		tvYes.setText(one);
		tvCancel.setText(two);
	}
}
