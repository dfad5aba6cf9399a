/*
 * Base popup for the app's dialogs. The constructor inflates the layout, walks the tree to wire
 * click handlers and makes the root's direct children clickable. It then shows the content full
 * screen over a translucent dark background. Subclasses find views through mMenuView after super
 * returns and set their own listeners, which replace the ones wired here.
 */
package com.bridalia.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹出的全屏半透明面板(分享等)。布局里每个带id的控件的点击都交给调用者的listener，
 * 由它按id区分；id为pop_cancel的控件只关闭弹窗，pop_title只显示文字。
 * listener为null时不接管任何控件。根视图下的面板接住落在面板上的点击，点到面板外即关闭。
 */
public class MyPopWindow extends PopupWindow {

	/**
	 * The inflated root; it is package-visible so subclasses can look up views in it.
	 */
	View mMenuView;

	public MyPopWindow(Context context, int layoutId, View.OnClickListener listener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(layoutId, null);
		bindClicks(mMenuView, listener);
		if (mMenuView instanceof ViewGroup) {
			ViewGroup root = (ViewGroup) mMenuView;
			for (int i = 0; i < root.getChildCount(); i++) {
				// Clickable direct children consume taps, so only taps on the bare root reach the
				// root's touch listener and dismiss the popup.
				root.getChildAt(i).setClickable(true);
			}
		}

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// 触屏落到面板外的根视图上即销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// Returning true makes the root consume the whole gesture; dismissal waits until the
			// finger lifts.
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dismiss();
				}
				return true;
			}
		});
	}

	private void bindClicks(View view, View.OnClickListener listener) {
		// The root itself and views without an id are never bound, but the recursion still reaches
		// their children.
		if (view != mMenuView && view.getId() != View.NO_ID) {
			if (view.getId() == R.id.pop_cancel) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			} else if (view.getId() != R.id.pop_title && listener != null) {
				view.setOnClickListener(listener);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				bindClicks(group.getChildAt(i), listener);
			}
		}
	}

	public View getmMenuView() {
		return mMenuView;
	}
}
