/*
 * Parses one page of the friend list for GroupFriendListActivity and drops friends who are already
 * group members. It then replaces (page 1) or extends (later pages) the activity's friends list
 * and updates the adapter and the confirmText view. Errors, failures and parsed replies all end
 * the list's refresh state.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.entity.Friend;
import com.bridalia.common.entity.Group.Member;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.util.ToastUtil;

import app.adapter.GroupFriendAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GroupFriendListCallback implements OperatorCallback {
	final GroupFriendListActivity activity;
	
	GroupFriendListCallback(GroupFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {
		ToastUtil.show(activity.activity, "获取好友列表失败");
		activity.listView.onRefreshComplete();
	}

	@Override
	public void failed() {
		ToastUtil.show(activity.activity, "获取好友列表失败");
		activity.listView.onRefreshComplete();
	}

	@Override
	public void success(List value) {
		// The first element of value holds the raw JSON reply string.
		String result = (String)value.get(0);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int resultCode = jsonObject.getInt("status");
			if (resultCode == 0) {
				JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("friends");
				// friends_count, which is 0 when absent, is stored in offset as the server's
				// total; GroupFriendRefreshListener compares it with the loaded rows to decide
				// whether another page exists.
				activity.offset = jsonObject.getJSONObject("result").optInt("friends_count");
				if(jsonArray != null && jsonArray.length() > 0) {
					if(activity.page == 1) {
						// Only page 1 clears the list; later pages append to it.
						activity.friends.clear();
					}
					// 填充数据
					for (int i = 0; i < jsonArray.length(); i++) {
						Friend aFriend = new Friend(jsonArray.getJSONObject(i));
						aFriend.setIsSelect(false);
						// A friendship record carries both user ids, and the one that is not the
						// logged-in user is checked against the members.
						String memberId = HXPreferenceUtils.getInstance().getLoginUserId().equals(aFriend.getUser_id()) ? aFriend.getFriend_id() : aFriend.getUser_id();
						boolean inGroup = false;
						for(Member member : activity.members) {
							if(member.getUser_id().equals(memberId)) {
								// maxPage counts friends hidden because they are already members.
								// The refresh listener adds it back when comparing with the total:
								// for example, a total of 10 with 7 shown and 3 hidden means no
								// further page.
								activity.maxPage ++;
								inGroup = true;
							}
						}
						if(!inGroup) {
							activity.friends.add(aFriend);
						}
					}
					if(activity.page == 1) {
						// The adapter is created once, on the first page-1 reply, and is reused
						// with setItems after that.
						if(activity.adapter == null) {
							activity.adapter = new GroupFriendAdapter(activity.friends, activity.activity, activity.listView);
							activity.listView.setAdapter(activity.adapter);
						}
						else {
							activity.adapter.setItems(activity.friends, true);
						}
						// confirmText is shown only when the server total is zero.
						if(activity.offset > 0) {
							activity.confirmText.setVisibility(View.GONE);
						}
						else {
							activity.confirmText.setVisibility(View.VISIBLE);
						}
					}
					else {
						activity.adapter.notifyDataSetChanged();
					}
				}
				else if(activity.page == 1 && activity.adapter != null) {
					activity.friends.clear();
					activity.adapter.notifyDataSetChanged();
					activity.confirmText.setVisibility(View.VISIBLE);
				}
			}
			else {
				// A non-zero status only shows a toast and leaves the list as it was.
				ToastUtil.show(activity.activity, "获取数据失败");
			}
			activity.listView.onRefreshComplete();
		} catch (JSONException e) {
			ToastUtil.show(activity.activity, "获取数据失败");
			activity.listView.onRefreshComplete();
			e.printStackTrace();
		}
	}

}
