/*
 * Loads one page of users for HostAttentionShiKeActivity and merges it into activity.items, which
 * the adapter shows. The loading dialog and the refresh state both end on every outcome. Page 1 or
 * lower clears the list before adding, and a later page appends; AttentionRefreshListener sets
 * page before each request.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.AttentionShikeBean;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import useradapter.AttentionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接待过的食客/关注者列表的加载回调：第一页替换列表，后面的页追加
 */
class AttentionLoadCallback implements OperatorCallback {
	final HostAttentionShiKeActivity activity;

	AttentionLoadCallback(HostAttentionShiKeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		activity.mLdDialog.dismiss();
		activity.listView.onRefreshComplete();
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				JSONArray users = json.getJSONObject("result").getJSONArray("users");
				// items is created on the first answer so there is a list to fill.
				if (activity.items == null) {
					activity.items = new ArrayList<AttentionShikeBean>();
				}
				// Example: page 3 with 10 users appends 10; page 3 with none steps page back to 2
				// and toasts, so the next pull-up asks for page 3 again.
				if (activity.page <= 1) {
					activity.items.clear();
				} else if (users.length() == 0) {
					// An empty later page means the end: the page counter steps back.
					activity.page--;
					activity.showToast("没有更多了");
				}
				for (int i = 0; i < users.length(); i++) {
					activity.items.add(new AttentionShikeBean(users.getJSONObject(i)));
				}
				// The adapter is built once; later answers only notify it.
				if (activity.adapter == null) {
					activity.adapter = new AttentionAdapter(activity.items, activity,
							activity.listView.getRefreshableView());
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "获取信息失败,请稍后重试.");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		activity.listView.onRefreshComplete();
		ToastUtil.show(activity, "获取信息失败,请稍后重试.");
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		activity.listView.onRefreshComplete();
		ToastUtil.show(activity, "获取信息失败,请稍后重试.");
	}
}
