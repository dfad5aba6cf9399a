/*
 * Full-screen sort menu with four options: default, price low, price high and distance. The
 * constructor inflates the caller's layout, injects the four TextViews and sends all four clicks
 * to one shared listener. Touches that reach the root view close the popup. The caller then calls
 * select(id) to highlight the chosen option.
 */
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

public class HomeMenuSortPopwindow extends PopupWindow {

	@ViewInject(R.id.sort_default)
	public TextView mDeafult;
	@ViewInject(R.id.sort_price_low)
	public TextView mPriceLow;
	@ViewInject(R.id.sort_price_high)
	public TextView mPriceHigh;
	@ViewInject(R.id.sort_distance)
	public TextView mDistance;

	private Context context;
	private View mMenuView;
	/**
	 * Cached so select() can look up colours and the selected drawable.
	 */
	private Resources res;

	public HomeMenuSortPopwindow(Context context, int layoutID, View.OnClickListener listener) {
		super(context);
		this.context = context;
		this.res = context.getResources();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(layoutID, null);
		// The layout passed as layoutID must contain all four sort ids. Otherwise a field stays
		// null and the setOnClickListener calls below throw.
		ViewUtils.inject(this, mMenuView);
		// One listener serves all four options, so the caller tells them apart by view id, the
		// same ids select() compares against.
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

		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.pop_background));
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听，触屏即销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				dismiss();
				return true;
			}
		});

	}

	/**
	 * Each option gets the selected colour and right-side marker drawable only when its id equals
	 * id. Every other option is reset to the normal colour with no drawable. For example,
	 * select(R.id.sort_price_high) marks only mPriceHigh, and an id that matches none of the four
	 * clears all of them.
	 */
	public void select(int id) {
		mDeafult.setTextColor(id == R.id.sort_default ? res.getColor(R.color.sort_text_selected) : res.getColor(R.color.sort_text_normal));
		mDeafult.setCompoundDrawablesWithIntrinsicBounds(null, null, id == R.id.sort_default ? res.getDrawable(R.drawable.home_sort_selected) : null, null);

		mPriceLow.setTextColor(id == R.id.sort_price_low ? res.getColor(R.color.sort_text_selected) : res.getColor(R.color.sort_text_normal));
		mPriceLow.setCompoundDrawablesWithIntrinsicBounds(null, null, id == R.id.sort_price_low ? res.getDrawable(R.drawable.home_sort_selected) : null, null);

		mPriceHigh.setTextColor(id == R.id.sort_price_high ? res.getColor(R.color.sort_text_selected) : res.getColor(R.color.sort_text_normal));
		mPriceHigh.setCompoundDrawablesWithIntrinsicBounds(null, null, id == R.id.sort_price_high ? res.getDrawable(R.drawable.home_sort_selected) : null, null);

		mDistance.setTextColor(id == R.id.sort_distance ? res.getColor(R.color.sort_text_selected) : res.getColor(R.color.sort_text_normal));
		mDistance.setCompoundDrawablesWithIntrinsicBounds(null, null, id == R.id.sort_distance ? res.getDrawable(R.drawable.home_sort_selected) : null, null);
	}

}
