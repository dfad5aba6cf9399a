/*
 * A full-screen filter popup with two range seek bars, one for a count and one for a price, and a
 * submit button. The button runs the caller's click listener, and the caller reads the public seek
 * bars. resetData restores the default selections. Touches outside the content layout close the
 * popup.
 */
package com.bridalia.common.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.view.rangeseekbar.RangeSeekBar;
import com.bridalia.common.R;

public class HomeMainMenuTableFilterPop extends PopupWindow {

	@ViewInject(R.id.range_seek_bar_num)
	public RangeSeekBar rangeSeekBarNum;
	/**
	 * Static defaults for both bars, shared by every instance and reused by resetData, so changing
	 * them affects all filters.
	 */
	public static int deafultZero = 0;
	public static int deafultNumMax = 99;
	public static int deafultPriceMax = 999;
	@ViewInject(R.id.range_seek_bar_price)
	public RangeSeekBar rangeSeekBarPrice;
	private View mMenuView;
	@ViewInject(R.id.filter_submit)
	private TextView mSubmit;
	@ViewInject(R.id.filter_layout)
	private LinearLayout mlayout;

	public HomeMainMenuTableFilterPop(Context context, OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.main_menu_table_filter, null);
		ViewUtils.inject(this, mMenuView);
		rangeSeekBarNum.setRangeValues(1, deafultNumMax);
		rangeSeekBarNum.setSelectedMinValue(deafultZero);
		rangeSeekBarNum.setSelectedMaxValue(deafultNumMax);

		rangeSeekBarPrice.setTips("￥");
		rangeSeekBarPrice.setRangeValues(deafultZero, deafultPriceMax);
		rangeSeekBarPrice.setSelectedMinValue(deafultZero);
		rangeSeekBarPrice.setSelectedMaxValue(deafultPriceMax);

		FontsUtils.getInstance().setFonts(rangeSeekBarPrice);
		FontsUtils.getInstance().setFonts(rangeSeekBarNum);
		// The caller's listener decides what submit does; this class never reads the selected
		// values.
		mSubmit.setOnClickListener(itemsOnClick);
		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);

		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.pop_background));
		setBackgroundDrawable(dw);
		// consumes clicks so they do not reach the dismissing background
		mlayout.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
			}
		});
		// mlayout consumes its own clicks, so only touches outside it reach the root view and
		// close the popup.
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				dismiss();
				return true;

			}
		});
	}

	/**
	 * Moves both bars back to the default selection and leaves their ranges unchanged.
	 */
	public void resetData() {
		rangeSeekBarNum.setSelectedMinValue(deafultZero);
		rangeSeekBarNum.setSelectedMaxValue(deafultNumMax);
		rangeSeekBarPrice.setSelectedMinValue(deafultZero);
		rangeSeekBarPrice.setSelectedMaxValue(deafultPriceMax);

	}
}
