/*
 * A full-screen popup with two tabs, business area and subway. Each tab drives a left list of
 * areas and a right list of districts under the chosen area. Clicks on the tabs go to the caller's
 * listener, and select expects the id of a tab view. select restyles the tabs and, for each
 * adapter that exists, loads the left list for that tab and the right list from the map entry
 * keyed by the chosen area's name. An index and a selected id are held for each tab, so switching
 * back restores the earlier choice.
 */
package com.bridalia.common.view.pop;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.subway.SubwayAreaAdapter;
import app.subway.SubwayDistrictAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.entity.SubwayArea;
import com.bridalia.common.R;

import java.util.ArrayList;
import java.util.Map;

public class HomeMenuTableAreaPopWindow extends PopupWindow {
	@ViewInject(R.id.area_business_tab)
	private TextView mBusiness;
	@ViewInject(R.id.area_subway_tab)
	private TextView mSubway;
	@ViewInject(R.id.area_left_list)
	private ListView mLeft;
	@ViewInject(R.id.area_right_list)
	private ListView mRight;
	private View mMenuView;
	private Activity context;

	private SubwayAreaAdapter mLeftAdapter;
	private SubwayDistrictAdapter mRightAdapter;
	private Resources res;
	/**
	 * Set by select: 1 when the business tab's id is passed and 2 for any other id.
	 */
	private int selectedType = 1;// 1 商圈 2 地铁
	private String areaSelectedId = "";
	private String subwaySelectedId = "";
	/**
	 * A value of -1 means no row has been chosen yet, and select then falls back to index 0, the
	 * first row.
	 */
	private int areaIndex = -1;
	private int subwayIndex = -1;
	/**
	 * Keyed by area name, each holding that area's districts; the right list shows the entry for
	 * the chosen area.
	 */
	private Map areaMap;
	private Map subwayMap;
	private ArrayList areaList;
	private ArrayList subwayList;

	public HomeMenuTableAreaPopWindow(Context context, OnClickListener itemsOnClick) {
		super(context);
		// The cast needs an Activity context, and any other Context throws ClassCastException
		// here.
		this.context = (Activity) context;
		res = context.getResources();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.main_menu_table_area, null);
		ViewUtils.inject(this, mMenuView);
		// Both tabs send their clicks to the caller's listener instead of handling them here.
		mBusiness.setOnClickListener(itemsOnClick);
		mSubway.setOnClickListener(itemsOnClick);
		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.pop_background));
		setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				dismiss();
				return true;

			}
		});

	}

	/**
	 * View.setBackground needs API 16 (Jelly Bean), which this annotation marks.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void select(int type) {
		// An id that matches neither tab leaves both tabs unhighlighted but still sets type 2, so
		// the subway lists are used.
		selectedType = type == mBusiness.getId() ? 1 : 2;
		mBusiness.setBackground(type == mBusiness.getId() ? res.getDrawable(R.drawable.main_menu_level_1_line) : null);
		mSubway.setBackground(type == mSubway.getId() ? res.getDrawable(R.drawable.main_menu_level_1_line) : null);
		mBusiness.setTextColor(type == mBusiness.getId() ? res.getColor(R.color.sort_text_selected)
				: res.getColor(R.color.sort_text_normal));
		mSubway.setTextColor(type == mSubway.getId() ? res.getColor(R.color.sort_text_selected) : res
				.getColor(R.color.sort_text_normal));
		if (mLeftAdapter != null) {
			mLeftAdapter.setItems(type == mBusiness.getId() ? areaList : subwayList, true);
			// Nested ternary: on the business tab, areaIndex -1 highlights row 0 and areaIndex 3
			// highlights row 3; the subway tab does the same with subwayIndex.
			mLeftAdapter.setSelectedIndex(selectedType == 1 ? areaIndex == -1 ? 0 : areaIndex
					: subwayIndex == -1 ? 0 : subwayIndex);
		}
		if (mRightAdapter != null) {
			if (selectedType == 1 && areaList.size() >= areaIndex || selectedType == 2 && subwayList.size() >= areaIndex) {
				// Looks up the districts by the chosen area's name and falls back to the first
				// area when the index is -1; for example, areaIndex 2 reads
				// areaMap.get(areaList.get(2).getName()).
				mRightAdapter.setItems(type == mBusiness.getId() ? (ArrayList) areaMap.get(((SubwayArea) areaList
						.get(areaIndex != -1 ? areaIndex : 0)).getName()) : (ArrayList) subwayMap
						.get(((SubwayArea) subwayList.get(subwayIndex != -1 ? subwayIndex : 0)).getName()), true);
			}
			// The stored id for the current tab marks the chosen district in the right list.
			mRightAdapter.setSelectedId(selectedType == 1 ? areaSelectedId : subwaySelectedId);

		}

	}

}
