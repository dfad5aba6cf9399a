/*
 * Turns a region-list reply into CityBean rows and shows them in the activity's city list through
 * a new CityListAdapter, replacing the previous level's adapter. When a lower level comes back
 * empty, it returns the current choice with RESULT_OK and finishes instead. Bad status, parse
 * errors and transport failures only show a toast and leave the list as it was.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;

import app.adapter.CityListAdapter;

import com.bridalia.common.entity.CityBean;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区列表(国家、省、市、区)的加载回调。下一级没有地区时，已选的地区直接返回给上一页
 */
class RegionLoadCallback implements OperatorCallback {
	final AddressManagerSelectCityActivity activity;

	RegionLoadCallback(AddressManagerSelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				JSONArray array = json.getJSONObject("result").getJSONArray("regions");
				ArrayList<CityBean> regions = new ArrayList<CityBean>();
				for (int i = 0; i < array.length(); i++) {
					regions.add(new CityBean(array.getJSONObject(i)));
				}
				// A country (or province, city) with nothing below it is a complete choice.
				if (regions.isEmpty() && !StrUtils.isEmpty(activity.countryId)) {
					activity.setResult(Activity.RESULT_OK, activity.choiceIntent());
					activity.finish();
					return;
				}
				// An empty list reaches this line only while countryId is empty, so the top level
				// shows an empty list instead of closing the screen.
				activity.adapter = new CityListAdapter(regions, activity, activity.cityList);
				activity.cityList.setAdapter(activity.adapter);
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "获取地区失败,请稍后重试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(activity, "获取地区失败,请稍后重试");
	}

	@Override
	public void error() {
		ToastUtil.show(activity, "获取地区失败,请稍后重试");
	}
}
