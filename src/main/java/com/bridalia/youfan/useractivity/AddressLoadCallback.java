/*
 * Fills the host's address list from the server. Every outcome first ends the pull-to-refresh
 * state. Status 0 turns result.addresses into AddressBean rows, toggles the empty view and binds
 * them; another status toasts msg; bad JSON, failure or error show the load-failed toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.AddressBean;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import useradapter.HostAddressAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接待者地址列表的加载回调：没有地址时显示空页面
 */
class AddressLoadCallback implements OperatorCallback {
	final HostAddressManagerActivity activity;

	AddressLoadCallback(HostAddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List result) {
		// Ending the refresh before parsing means a JSON error cannot leave the spinner running.
		activity.addressList.onRefreshComplete();
		String response = (String) result.get(0);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getInt("status") == 0) {
				JSONArray array = json.getJSONObject("result").getJSONArray("addresses");
				ArrayList<AddressBean> addresses = new ArrayList<AddressBean>();
				for (int i = 0; i < array.length(); i++) {
					addresses.add(new AddressBean(array.getJSONObject(i)));
				}
				// An empty array still reaches the adapter step, so the list is emptied while the
				// empty view shows; three addresses hide it and give three rows.
				if (addresses.isEmpty()) {
					activity.showEmptyView();
				} else {
					activity.hideEmptyView();
				}
				// The adapter is created on the first answer; later answers replace its rows.
				if (activity.adapter == null) {
					activity.adapter = new HostAddressAdapter(addresses, activity,
							activity.addressList.getRefreshableView());
					activity.addressList.setAdapter(activity.adapter);
				} else {
					activity.adapter.setItems(addresses, true);
				}
			} else {
				ToastUtil.show(activity, json.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(activity, "获取地址失败,请稍后重试");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		activity.addressList.onRefreshComplete();
		ToastUtil.show(activity, "获取地址失败,请稍后重试");
	}

	@Override
	public void error() {
		activity.addressList.onRefreshComplete();
		ToastUtil.show(activity, "获取地址失败,请稍后重试");
	}
}
