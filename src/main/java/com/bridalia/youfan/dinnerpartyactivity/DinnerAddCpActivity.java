/*
 * Lets a host add dishes to one dinner event. On creation it requests the food-type list. The user
 * adds blank name rows to a ListView backed by a CpListAdapter, and submitting posts the non-blank
 * names, with a type id, to the event's foods path. A single expanded flag drives a collapsible
 * food-type panel, and onClick switches its arrow, hint texts and list visibility together. The
 * Operator built in findViews serves both requests, so it must exist before loadFoodTypes or
 * submitFoods runs, and each request reports back through a callback object that is handed this
 * activity.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import widget.CpListAdapter;
import widget.CpSelectorView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.DinnerCpInfo.CpInfo;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.ToastUtil;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DinnerAddCpActivity extends BaseActivity {

	@ViewInject(R.id.set_left)
	TextView collapsedHintTwo;

	@ViewInject(R.id.set_middle)
	TextView collapsedHintOne;

	@ViewInject(R.id.tv_cp_expand)
	TextView expandedHint;

	@ViewInject(R.id.cp_food_type)
	private ListView foodNamesList;

	@ViewInject(R.id.ll_cp_expand_panel)
	LinearLayout expandedPanel;

	@ViewInject(R.id.ll_cp_toggle)
	TextView toggleArrow;

	@ViewInject(R.id.lv_cp_food_type_list)
	ListView foodTypesList;

	/**
	 * Created in findViews and reused for both the food-type request and the foods submission.
	 */
	private Operator operator;
	/**
	 * Supplies type_id for the submission; it is not assigned in this class, so it must be set
	 * elsewhere before submit is tapped.
	 */
	CpInfo cpInfo;
	CpSelectorView cpSelector;

	/**
	 * True while the food-type panel is open; only the toggle case reads it, while the other
	 * collapse cases just reset it to false.
	 */
	boolean expanded = false;
	Activity activity;

	private CpListAdapter foodNamesAdapter;
	/**
	 * Backing list for the name rows; each tap on the add button appends an empty string, which
	 * becomes one blank row.
	 */
	private ArrayList<String> foodNames = new ArrayList<String>();
	Animation slideOutAnimation;// 划出动画
	private Animation slideInAnimation;// 滑进动画

	@Override
	protected void findViews() {
		setContentView(R.layout.activity_dinner_add_cp);
		ViewUtils.inject(this);
		operator = new Operator();
	}

	// 加载菜式
	private void loadFoodTypes() {
		// Uses mode 0 here versus 1 in submitFoods; the result is handled by FoodTypesCallback,
		// which receives this activity.
		operator.operator("/publish/food_types/", null, null, null,
				0, new FoodTypesCallback(this));
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initView() {
		// Both animations move only vertically, by one full height of the view they run on:
		// sliding in starts one height above and ends in place, sliding out does the reverse, each
		// over 600 ms.
		slideInAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0);
		slideOutAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				-1.0f);
		slideInAnimation.setDuration(600);
		slideOutAnimation.setDuration(600);
	}

	@Override
	@OnClick({ R.id.set_left, R.id.ll_cp_toggle, R.id.tv_add_new_cp,
			R.id.tv_cp_expand, R.id.set_middle,
			R.id.ll_cp_expand_panel })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_left:
			finish();
			break;
		case R.id.ll_cp_toggle:
			if (expanded) {
				expanded = false;
				// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
				// to its minimum size first, or the arrow would not appear.
				Drawable rightArrow = getResources().getDrawable(
						R.drawable.img_right_arrow);
				rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(),
						rightArrow.getMinimumHeight());
				toggleArrow.setCompoundDrawables(null, null, rightArrow, null);
				collapsedHintOne.setVisibility(View.VISIBLE);
				collapsedHintTwo.setVisibility(View.VISIBLE);
				expandedHint.setVisibility(View.GONE);
				expandedPanel.setVisibility(View.GONE);

				foodTypesList.startAnimation(slideOutAnimation);// 开始动画
				foodTypesList.setVisibility(View.GONE);
			} else {
				expanded = true;
				Drawable downArrow = getResources().getDrawable(
						R.drawable.img_down_arrow);
				downArrow.setBounds(0, 0, downArrow.getMinimumWidth(),
						downArrow.getMinimumHeight());
				toggleArrow.setCompoundDrawables(null, null, downArrow, null);
				collapsedHintOne.setVisibility(View.GONE);
				collapsedHintTwo.setVisibility(View.GONE);
				expandedHint.setVisibility(View.VISIBLE);
				expandedPanel.setVisibility(View.VISIBLE);
				foodTypesList.startAnimation(slideInAnimation);// 开始动画
				foodTypesList.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_add_new_cp:
			// The adapter is built lazily on the first add and given this same foodNames list, so
			// later adds only need notifyDataSetChanged.
			foodNames.add("");
			if (foodNamesAdapter == null) {
				foodNamesAdapter = new CpListAdapter(foodNames, activity,
						foodNamesList);
				foodNamesList.setAdapter(foodNamesAdapter);
			} else {
				foodNamesAdapter.notifyDataSetChanged();
			}
			break;
		// Tapping the opened panel or its hint collapses it unconditionally, with the same steps
		// as the toggle's collapse branch.
		case R.id.ll_cp_expand_panel:
			expanded = false;
			Drawable rightArrow = getResources().getDrawable(
					R.drawable.img_right_arrow);
			rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(),
					rightArrow.getMinimumHeight());
			toggleArrow.setCompoundDrawables(null, null, rightArrow, null);
			collapsedHintOne.setVisibility(View.VISIBLE);
			collapsedHintTwo.setVisibility(View.VISIBLE);
			expandedHint.setVisibility(View.GONE);
			expandedPanel.setVisibility(View.GONE);

			foodTypesList.startAnimation(slideOutAnimation);// 开始动画
			foodTypesList.setVisibility(View.GONE);

			break;
		case R.id.tv_cp_expand:
			expanded = false;
			Drawable arrow = getResources().getDrawable(
					R.drawable.img_right_arrow);
			arrow.setBounds(0, 0, arrow.getMinimumWidth(),
					arrow.getMinimumHeight());
			toggleArrow.setCompoundDrawables(null, null, arrow, null);
			collapsedHintOne.setVisibility(View.VISIBLE);
			collapsedHintTwo.setVisibility(View.VISIBLE);
			expandedHint.setVisibility(View.GONE);
			expandedPanel.setVisibility(View.GONE);

			foodTypesList.startAnimation(slideOutAnimation);// 开始动画
			foodTypesList.setVisibility(View.GONE);
			// 收起后继续执行提交菜单
		case R.id.set_middle:
			// Each name keeps its row index in its key, so blank rows leave gaps: rows ["Soup",
			// "", "Rice"] give type_id, name[0]=Soup and name[2]=Rice.
			if (foodNamesAdapter != null
					&& foodNamesAdapter.getFoodNames().size() > 0) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("type_id", cpInfo.getId());
				ArrayList<String> list = foodNamesAdapter.getFoodNames();
				int length = list.size();
				for (int i = 0; i < length; i++) {
					if (!list.get(i).equals("")) {
						params.put("name[" + i + "]", list.get(i));
					}
				}
				// type_id is always present, so a size above 1 means at least one non-blank name;
				// all-blank rows leave size 1 and show the empty-menu toast.
				if (params.size() > 1) 
				{
					submitFoods(params);
				} else 
				{
					ToastUtil.show(activity, "菜单不能为空");
				}
			} else {
				ToastUtil.show(activity, "菜单不能为空");
			}
			break;
		}
	}

	// 提交餐点
	private void submitFoods(HashMap<String, String> params) {
		// The event id comes from the launching intent's "eventId" extra and forms the path
		// /publish/events/{eventId}/foods.
		operator.operator("/publish/events/"
				+ getIntent().getStringExtra("eventId")
				+ "/foods", params, null, null,
				1, new FoodsPublishCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so it is already set for any code the base class runs
		// during creation; the adapter and toasts are passed it as their context.
		activity = this;
		super.onCreate(savedInstanceState);

		loadFoodTypes();
	}
}
