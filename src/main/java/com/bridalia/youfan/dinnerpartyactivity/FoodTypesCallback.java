/*
 * Fills the expandable dish-type list from the server reply. On status 0 each entry of
 * result.food_types becomes a CpInfo, and the first one is preselected and shown on toggleArrow. A
 * new CpSelectorView and a FoodTypeItemClickListener are then attached to foodTypesList. Other
 * statuses show the msg, and parse errors, failures and errors show one fixed toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import widget.CpSelectorView;

import com.bridalia.common.entity.DinnerCpInfo.CpInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜式列表的加载回调：填进可展开的菜式列表，默认选第一个菜式
 */
class FoodTypesCallback implements OperatorCallback {
	final DinnerAddCpActivity activity;

	FoodTypesCallback(DinnerAddCpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				JSONArray array = json.getJSONObject("result").getJSONArray("food_types");
				ArrayList<CpInfo> types = new ArrayList<CpInfo>();
				// An empty food_types array skips the preselect below and leaves cpInfo unchanged.
				for (int i = 0; i < array.length(); i++) {
					types.add(new CpInfo(array.getJSONObject(i)));
				}
				// Submitting sends cpInfo's id as type_id, so a type is chosen from the start.
				if (!types.isEmpty()) {
					activity.cpInfo = types.get(0);
					activity.toggleArrow.setText(activity.cpInfo.getName());
				}
				// A new adapter is built on every successful reply, so a repeated load replaces
				// the list rather than adding to it.
				activity.cpSelector = new CpSelectorView(types, activity, activity.foodTypesList);
				activity.foodTypesList.setAdapter(activity.cpSelector);
				activity.foodTypesList.setOnItemClickListener(new FoodTypeItemClickListener(activity));
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "获取菜式失败,请稍后重试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity, "获取菜式失败,请稍后重试");
	}

	@Override
	public void error() {
		ToastUtil.show(activity, "获取菜式失败,请稍后重试");
	}
}
