/*
 * Rebuilds the dish menu from the server reply. Every outcome first ends the pull-to-refresh
 * state. On status 0 the shared cpInfos list is cleared and refilled from result.foods, and the
 * adapter is either created once or notified. Other statuses show the msg, and errors show a fixed
 * toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import adapter.CpInfoAdapter;

import com.bridalia.common.entity.DinnerCpInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 饭局菜单的加载回调：每个菜式连同它的菜名放进列表
 */
class FoodsLoadCallback implements OperatorCallback {
	final DinnerEditCdActivity activity;

	FoodsLoadCallback(DinnerEditCdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		// This runs before parsing, so the refresh indicator stops even when the reply is
		// malformed.
		activity.dishList.onRefreshComplete();
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				JSONArray array = json.getJSONObject("result").getJSONArray("foods");
				// Clearing before the loop replaces the menu instead of appending to it, so a
				// pull-up shows the same full list again rather than a next page.
				activity.cpInfos.clear();
				for (int i = 0; i < array.length(); i++) {
					activity.cpInfos.add(new DinnerCpInfo(array.getJSONObject(i)));
				}
				// The adapter keeps cpInfos itself, so a reload only needs a notify.
				if (activity.cdAdapter == null) {
					activity.cdAdapter = new CpInfoAdapter(activity.cpInfos, activity,
							activity.dishList.getRefreshableView());
					activity.dishList.setAdapter(activity.cdAdapter);
				} else {
					activity.cdAdapter.notifyDataSetChanged();
				}
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "获取菜单失败,请稍后重试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		activity.dishList.onRefreshComplete();
		ToastUtil.show(activity, "获取菜单失败,请稍后重试");
	}

	@Override
	public void error() {
		activity.dishList.onRefreshComplete();
		ToastUtil.show(activity, "获取菜单失败,请稍后重试");
	}
}
