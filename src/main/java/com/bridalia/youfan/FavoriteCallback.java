/*
 * Handles the reply to a favorite toggle from HomeThemeActivity. Error and failed only toast,
 * choosing the text by actionType (1 for the collect button, any other value otherwise). On
 * success the server's result.status and count decide the new state: the list item at the stored
 * position is replaced by a copy from copyEvent marked collected or not, and the adapter is
 * refreshed. The position must still point at the same event when the reply arrives, because the
 * item is replaced by index.
 */
package com.bridalia.youfan;

import android.widget.ImageView;

import com.bridalia.common.entity.Event;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteCallback implements OperatorCallback {
	final HomeThemeActivity activity;
	final Event event;
	/**
	 * Index into the adapter's items, captured when the request was sent.
	 */
	final int position;
	final ImageView imageView;
	/**
	 * 1 comes from the collect button; EventActionListener passes 2 for taps on the event itself.
	 */
	final int actionType;

	FavoriteCallback(HomeThemeActivity homeThemeActivity,
			Event event, int position, ImageView imageView,
			int actionType) {
		this.activity = homeThemeActivity;
		this.event = event;
		this.position = position;
		this.imageView = imageView;
		this.actionType = actionType;
	}

	@Override
	public void error() {
		if (this.actionType == 1) {
			ToastUtil.show(this.activity.activity, R.layout.toast_view,
					"收藏失败", R.drawable.icon_operate_fail);
		} else {
			ToastUtil.show(this.activity.activity, R.layout.toast_view,
					"取消失败", R.drawable.icon_operate_fail);
		}
	}

	@Override
	public void failed() {
		if (this.actionType == 1) {
			ToastUtil.show(this.activity.activity, R.layout.toast_view,
					"收藏失败", R.drawable.icon_operate_fail);
		} else {
			ToastUtil.show(this.activity.activity, R.layout.toast_view,
					"取消失败", R.drawable.icon_operate_fail);
		}
	}

	@Override
	public void success(List list) {
		String response = (String) list.get(0);
		try {
			JSONObject json = new JSONObject(
					(String) response);

			String status = json.getJSONObject("result").optString(
					"status");
			String count = json.getJSONObject("result").optString(
					"count");
			// Status is read with optString, so a missing status yields an empty string and falls
			// into the un-collected branch.
			if ("1".equals(status)) {
				ToastUtil.show(this.activity.activity, R.layout.toast_view,
						"收藏成功", R.drawable.icon_operate_success);
				// The count from the reply goes into the copy, so the shown favorite count follows
				// the server rather than a local increment.
				Event collectedEvent = this.activity.copyEvent(this.event, true,
						count);
				this.activity.themeAdapter.getItems().set(this.position,
						collectedEvent);
				// The scale animation plays on the icon only when the event becomes collected.
				this.activity.scaleAnimation.setDuration(1000L);
				this.imageView.setAnimation(this.activity.scaleAnimation);
				this.activity.scaleAnimation.startNow();
				this.activity.themeAdapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(this.activity.activity, R.layout.toast_view,
						"取消收藏", R.drawable.icon_operate_fail);
				Event uncollectedEvent = this.activity.copyEvent(this.event, false,
						count);
				this.activity.themeAdapter.getItems().set(this.position,
						uncollectedEvent);

				this.activity.themeAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
