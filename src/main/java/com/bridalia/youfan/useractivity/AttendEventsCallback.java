/*
 * Handles the server reply for one page of attended events in FriendInDinnerActivity, reading and
 * writing that activity's page number, event list, dinner, adapter, list view and loading dialog.
 * success parses the JSON reply and stores its result as the activity's dinner. It then replaces
 * the list on page 1 or appends to it on later pages, and builds the EventAdapter the first time a
 * first page arrives. error and failed hide the list, show the loading view on page 1 and show a
 * failure toast.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import adapters.EventAdapter;

import com.bridalia.common.entity.InDinnerEvent;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AttendEventsCallback implements OperatorCallback {

	final FriendInDinnerActivity activity;
	
	AttendEventsCallback(FriendInDinnerActivity friendInDinnerActivity) {
		this.activity = friendInDinnerActivity;
	}

	@Override
	public void error() {
		activity.listView.setVisibility(View.GONE);
		if (activity.page == 1) {
			activity.showLoading();
			activity.listView.onRefreshComplete();
		}
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "获取数据失败");
		
	}

	@Override
	public void failed() {
		activity.listView.setVisibility(View.GONE);
		if (activity.page == 1) {
			activity.showLoading();
			activity.listView.onRefreshComplete();
		}
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "获取数据失败");
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void success(List contents) {
		// The reply body is the first element of contents, a JSON string whose integer "status" is
		// 0 on success.
		String content = (String) contents.get(0);
		try {
			JSONObject json = new JSONObject(content);
			int status = json.getInt("status");
			if (status == 0) {
				activity.dinner = new InDinnerEvent(json
						.getJSONObject("result"));
				if (activity.dinner.getEvents() != null
						&& !activity.dinner.getEvents().isEmpty()) {
					activity.hideLoading();
					// Page 1 or below replaces the list, so a pull-down refresh starts fresh; page
					// 3, for example, adds its events after those of pages 1 and 2.
					if (activity.page <= 1) {//第一页
						activity.attendedEvents.clear();
						activity.attendedEvents.addAll(activity.dinner.getEvents());
					} else {
						activity.attendedEvents.addAll(activity.dinner.getEvents());
					}
				} else {
					// An empty later page changes nothing here, so the rows already shown stay.
					if (activity.page == 1) {//第一页
						activity.showLoading();
						activity.attendedEvents.clear();
						if (activity.adapter != null) {
							activity.adapter.notifyDataSetChanged();
						}
					} 
				}
				
				
				if (activity.page > 1) {//不是第一页
					activity.adapter.notifyDataSetChanged();
					activity.listView.onRefreshComplete();
				} else {//第一页
					// On the first page the adapter is built once and given an
					// AttendedEventClickListener, which reaches the activity through this
					// callback; later replies only notify the adapter that the shared list
					// changed.
					if (activity.adapter == null) {
						activity.adapter = new EventAdapter(activity.attendedEvents, activity.activity,
								activity.listView, new AttendedEventClickListener(this));
						activity.listView.setAdapter(activity.adapter);
						activity.listView
								.setVisibility(View.VISIBLE);
					} else {
						activity.adapter.notifyDataSetChanged();
					}
					activity.listView.onRefreshComplete();
				}
				
				
				activity.mLdDialog.dismiss();
			} else {
				activity.showLoading();
				activity.mLdDialog.dismiss();
				String message = json.getString("msg");
				ToastUtil.show(activity.activity, message);
			}
		} catch (JSONException e) {
			activity.showLoading();
			activity.mLdDialog.dismiss();
			ToastUtil.show(activity.activity, "获取数据失败");
			e.printStackTrace();
		}
		
	}

}
