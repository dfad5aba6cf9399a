/*
 * Loads the friend-dynamic message list into FriendDyanmicActivity. A reply with status 0 and a
 * positive messages_count replaces the shared messages list with one Message per array entry. The
 * first such load creates the FriendRequestAdapter and attaches the click and long-click
 * listeners; later loads pass the list to setItems. Every other outcome (non-zero status, parse
 * error, failure and error) empties the list and refreshes the adapter when one exists, so stale
 * rows are dropped.
 */
package com.bridalia.youfan.useractivity;

import com.easemob.chatuidemo.adapter.FriendRequestAdapter;
import com.bridalia.common.entity.Message;
import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendDynamicLoadCallback implements OperatorCallback {

    final FriendDyanmicActivity activity;

    FriendDynamicLoadCallback(FriendDyanmicActivity activity) {
        this.activity = activity;
    }

    public void success(List message) {
        String result = (String) message.get(0);

        try {
            JSONObject json = new JSONObject(result);

            if (json.getInt("status") == 0) {
                JSONArray array = json.getJSONObject("result")
                        .getJSONArray("messages");
                // getInt throws if messages_count is missing; that goes to the catch, which clears
                // the list.
                int messagesCount = json.getJSONObject("result").getInt("messages_count");
                // The count decides, not the array length: a count of 0 with a non-empty array
                // still clears the list.
                if (array != null && messagesCount > 0) {
                    activity.messages.clear();
                    for (int i = 0; i < array.length(); i++) {
                        Message msg = new Message(array.getJSONObject(i));
                        activity.messages.add(msg);
                    }
                    if (activity.adapter == null) {
                        activity.adapter = new FriendRequestAdapter(activity.messages, activity.activity, activity.listView);
                        activity.listView.setAdapter(activity.adapter);
                        // Both listeners get this callback so they can reach the activity later.
                        // They are attached only once, together with the adapter.
                        activity.listView.setOnItemClickListener(new FriendDynamicItemClickListener(this));
                        activity.listView.setOnItemLongClickListener(new FriendDynamicItemLongClickListener(this));
                    } else {
                        // Later loads give the refilled list to the existing adapter instead of
                        // building a new one.
                        activity.adapter.setItems(activity.messages, true);
                    }
                } else {
                    if (activity.adapter != null) {
                        activity.messages.clear();
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (activity.adapter != null) {
                    activity.messages.clear();
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            if (activity.adapter != null) {
                activity.messages.clear();
                activity.adapter.notifyDataSetChanged();
            }
            e.printStackTrace();
        }
    }

    public void failed() {
        if (activity.adapter != null) {
            activity.messages.clear();
            activity.adapter.notifyDataSetChanged();
        }
    }

    public void error() {
        if (activity.adapter != null) {
            activity.messages.clear();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
