/*
 * Fills the friend search result list from a paged server reply. Page 1 or lower replaces the
 * shared results list, later pages append to it, and the adapter is created on the first page or
 * notified otherwise. A nonzero status shows the server's msg, and every outcome closes the
 * loading dialog.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.entity.ContactMember;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;
import app.adapter.ContactAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultCallback implements OperatorCallback {

	private final AddFriendSearchResultActivity activity;

	SearchResultCallback(AddFriendSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "搜索失败");
	}

	@Override
	public void failed() {
		activity.mLdDialog.dismiss();
		ToastUtil.show(activity.activity, "搜索失败");
	}

	@Override
	public void success(List result) {
		String groupId = (String) result.get(0);
		JSONObject obj;
		try {
			obj = new JSONObject(groupId);
			int status = obj.getInt("status");
			if (status == 0) {
				JSONObject result2 = obj.getJSONObject("result");
				activity.member = new ContactMember(result2);
				if (activity.member.getMembers() != null
						&& !activity.member.getMembers().isEmpty()) {
					activity.hintText.setVisibility(View.GONE);
					// A non-empty reply on page 1 or lower replaces the list; on page 2, for
					// example, the new members are appended after those already shown.
					if (activity.page <= 1) {
						activity.results.clear();
						activity.results.addAll(activity.member.getMembers());
					} else {
						activity.results.addAll(activity.member.getMembers());
					}
				} else {
					// An empty reply clears the list and shows the hint only on the first page; an
					// empty later page leaves earlier results in place.
					if (activity.page == 1) {
						activity.hintText.setVisibility(View.VISIBLE);
						activity.results.clear();
						if (activity.adapter != null) {
							activity.adapter.notifyDataSetChanged();
						}
					}
				}

				// Later pages only refresh the adapter created on page 1, while the first page
				// creates it when needed and reveals the list.
				if (activity.page > 1) {
					activity.adapter.notifyDataSetChanged();
					activity.resultList.onRefreshComplete();
				} else {
					if (activity.adapter == null) {
						activity.adapter = new ContactAdapter(activity.results,
								activity.activity, activity.resultList);
						activity.resultList.setAdapter(activity.adapter);
						activity.resultList.setVisibility(View.VISIBLE);
					} else {
						activity.adapter.notifyDataSetChanged();
					}
					activity.resultList.onRefreshComplete();
				}
				activity.mLdDialog.dismiss();
			} else {
				activity.mLdDialog.dismiss();
				String message = obj.getString("msg");
				ToastUtil.show(activity.activity, message);
			}
		} catch (JSONException e) {
			activity.mLdDialog.dismiss();
			ToastUtil.show(activity.activity, "搜索失败");
			e.printStackTrace();
		}
	}

}
