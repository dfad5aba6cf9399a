/*
 * Fills momentsItems of UserFriendInfoNewActivity with Message entries from a friend-requests
 * reply, and stores messages_count in momentsOffset for FriendMomentsRefreshListener's end-of-list
 * check. momentsPage 1 replaces the list and builds FriendRequestAdapter on first use; later pages
 * append and refresh that adapter. Error, failure and a nonzero status leave the list untouched.
 */
package com.bridalia.youfan.useractivity;

import com.easemob.chatuidemo.adapter.FriendRequestAdapter;
import com.bridalia.common.entity.Message;
import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendRequestMessagesCallback implements OperatorCallback {
	final UserFriendInfoNewActivity activity;
	
	FriendRequestMessagesCallback(UserFriendInfoNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void error() {

	}

	@Override
	public void success(@SuppressWarnings("rawtypes") List dataList) {
		String result = (String) dataList.get(0);
		
		try {
			JSONObject json = new JSONObject(result);
			
			int status = json.getInt("status");
			if(status == 0) {
				JSONObject data = json.getJSONObject("result");
				JSONArray messages = data.getJSONArray("messages");
				// result is read a second time here; data already holds the same object.
				activity.momentsOffset = json.getJSONObject("result").getInt("messages_count");
				
				// With a count of 0, nothing is appended, and page 1 is emptied.
				if(messages != null && activity.momentsOffset > 0) {
					if(activity.momentsPage == 1) {
						activity.momentsItems.clear();
					}
						
					for(int i = 0; i < messages.length(); i ++) {
						Message message = new Message(messages.getJSONObject(i));
						activity.momentsItems.add(message);
					}
					
					
					if(activity.momentsPage == 1) {
						if(activity.friendRequestAdapter == null) {
							activity.friendRequestAdapter = new FriendRequestAdapter(activity.momentsItems, activity.activity, activity.momentsList);
							activity.momentsList.setAdapter(activity.friendRequestAdapter);
						}else {
							activity.friendRequestAdapter.notifyDataSetChanged();
						}
					}else {
						// Later pages rely on the adapter having been built when page 1 loaded.
						activity.friendRequestAdapter.notifyDataSetChanged();
					}
					
				}else if(activity.momentsPage == 1) {
					activity.momentsItems.clear();
					if(activity.friendRequestAdapter != null) {
						activity.friendRequestAdapter.notifyDataSetChanged();
					}
				}
			}
			// The refresh indicator stops for any status that parses, but not when parsing throws.
			activity.momentsList.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
	}

}
