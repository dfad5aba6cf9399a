/*
 * Full-screen confirmation popup with an avatar, a title and OK/Cancel buttons. OK goes to the
 * caller's listener. Cancel and any touch on the root view close the popup. setImage and setTitle
 * fill the avatar and the title after construction.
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

import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("ViewConstructor")
public class HostInfoPopWindow extends PopupWindow {

	private TextView tvOk, tvCancle, tvTitle;
	private CircleImageView head;
	private View mMenuView;

	/**
	 * The res layout must contain these four ids, with R.id.host_pop_head being a CircleImageView, or the
	 * casts or listener calls fail.
	 */
	public HostInfoPopWindow(Activity context, int res, View.OnClickListener listener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(res, null);

		tvOk = (TextView) mMenuView.findViewById(R.id.host_pop_ok);
		tvCancle = (TextView) mMenuView.findViewById(R.id.host_pop_cancel);
		tvTitle = (TextView) mMenuView.findViewById(R.id.host_pop_title);
		head = (CircleImageView) mMenuView.findViewById(R.id.host_pop_head);
		// OK only runs the caller's listener, so the popup stays open unless that listener
		// dismisses it.
		tvOk.setOnClickListener(listener);
		tvCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);

		// 设置SelectPicPopupWindow弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// mMenuView添加OnTouchListener监听，触屏即销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Closes the popup on the first touch that reaches the root view and consumes it. Taps
			// on the two buttons are taken by their own click listeners first.
			public boolean onTouch(View v, MotionEvent event) {

				dismiss();
				return true;
			}
		});

	}

	/**
	 * Hands the URL to ImageLoader, which loads it into the head view itself, so the avatar may
	 * show only after this returns.
	 */
	public void setImage(String url) {
		ImageLoader.getInstance().displayImage(url, head);
	}

	/**
	 * Puts v between a fixed prefix and a trailing question mark and replaces the whole title.
	 */
	public void setTitle(String v) {
		tvTitle.setText("停止关注" + v + "?");
	}

}
