/*
 * Fills DinnerEditCsActivity.styles from the menu_styles string array in result. The first
 * successful load creates a MenuStyleAdapter from selectedStyle and styles and attaches
 * MenuStyleItemClickListener. Later loads only notify it. Error status, bad JSON, failed() and
 * error() each end in a toast and leave the list as it was.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import adapter.MenuStyleAdapter;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 菜系列表的加载回调：当前菜系打勾，点一个菜系即设为饭局的菜系
 */
class MenuStylesLoadCallback implements OperatorCallback {
	final DinnerEditCsActivity activity;

	MenuStylesLoadCallback(DinnerEditCsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				JSONArray array = json.getJSONObject("result").getJSONArray("menu_styles");
				// Clearing before refilling keeps a reload from duplicating entries, for example 5
				// styles loaded twice still gives 5.
				activity.styles.clear();
				for (int i = 0; i < array.length(); i++) {
					activity.styles.add(array.getString(i));
				}
				// Styles reload on every resume; the adapter keeps the same list.
				if (activity.styleAdapter == null) {
					// selectedStyle is handed to the adapter here, once, when it is created.
					activity.styleAdapter = new MenuStyleAdapter(activity.selectedStyle, activity.styles,
							activity, activity.styleList);
					activity.styleList.setAdapter(activity.styleAdapter);
					// The tap listener is attached only with the new adapter, not on each reload.
					activity.styleList.setOnItemClickListener(new MenuStyleItemClickListener(activity));
				} else {
					activity.styleAdapter.notifyDataSetChanged();
				}
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "获取菜系失败,请稍后重试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity, "获取菜系失败,请稍后重试");
	}

	@Override
	public void error() {
		ToastUtil.show(activity, "获取菜系失败,请稍后重试");
	}
}
