package com.bridalia.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Full-screen sort menu. The four options share one click listener, and select() marks the chosen
 * one.
 */
public class HomeMenuSortPopwindow extends PopupWindow {

	@ViewInject(2131559055)
	public TextView mDeafult;
	@ViewInject(2131559056)
	public TextView mPriceLow;
	@ViewInject(2131559057)
	public TextView mPriceHigh;
	@ViewInject(2131559058)
	public TextView mDistance;

	private Context context;
	private View mMenuView;
	private Resources res;

	/**
	 * The layoutID layout must contain all four injected ids. Otherwise the fields stay null and
	 * setOnClickListener below throws.
	 */
	public HomeMenuSortPopwindow(Context context, int layoutID, View.OnClickListener listener) {
		super(context);
		this.context = context;
		this.res = context.getResources();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(layoutID, null);
		// Injection must come before the listeners are attached, since the four fields are null
		// until then.
		ViewUtils.inject(this, mMenuView);
		mDeafult.setOnClickListener(listener);
		mPriceLow.setOnClickListener(listener);
		mPriceHigh.setOnClickListener(listener);
		mDistance.setOnClickListener(listener);
		setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);

		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(2131427348));
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听，触屏即销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			// The first touch event on the root view, even a press, closes the popup. Returning
			// true consumes it.
			public boolean onTouch(View v, MotionEvent event) {

				dismiss();
				return true;
			}
		});

	}

	/**
	 * Highlights the option whose view id equals id and gives it the right-hand drawable. The
	 * other three get the normal colour and no drawable. An id matching none of them clears all
	 * four.
	 */
	public void select(int id) {
		mDeafult.setTextColor(id == 2131559055 ? res.getColor(2131427462) : res.getColor(2131427346));
		mDeafult.setCompoundDrawablesWithIntrinsicBounds(null, null, id == 2131559055 ? res.getDrawable(2130837855) : null, null);

		mPriceLow.setTextColor(id == 2131559056 ? res.getColor(2131427462) : res.getColor(2131427346));
		mPriceLow.setCompoundDrawablesWithIntrinsicBounds(null, null, id == 2131559056 ? res.getDrawable(2130837855) : null, null);

		mPriceHigh.setTextColor(id == 2131559057 ? res.getColor(2131427462) : res.getColor(2131427346));
		mPriceHigh.setCompoundDrawablesWithIntrinsicBounds(null, null, id == 2131559057 ? res.getDrawable(2130837855) : null, null);

		mDistance.setTextColor(id == 2131559058 ? res.getColor(2131427462) : res.getColor(2131427346));
		mDistance.setCompoundDrawablesWithIntrinsicBounds(null, null, id == 2131559058 ? res.getDrawable(2130837855) : null, null);
	}

}
