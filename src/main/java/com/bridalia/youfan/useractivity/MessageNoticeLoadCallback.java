/*
 * Loads the message notice list into MessageNoticeActivity. A good reply replaces the notices and
 * creates or refreshes the FriendRequestAdapter. An error, a failure, a nonzero status, an empty
 * count or bad JSON clears the list if an adapter already exists. No toast is shown on any path.
 */
package com.bridalia.youfan.useractivity;

import com.easemob.chatuidemo.adapter.FriendRequestAdapter;
import com.bridalia.common.entity.Message;
import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表加载回调
 */
class MessageNoticeLoadCallback implements OperatorCallback {
    final MessageNoticeActivity activity;

    MessageNoticeLoadCallback(MessageNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void error() {
        // Nothing is touched when no adapter exists yet.
        if (activity.adapter != null) {
            activity.notices.clear();
            activity.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void failed() {
        if (activity.adapter != null) {
            activity.notices.clear();
            activity.adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void success(List result) {
        String resultStr = (String) result.get(0);
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            if (jsonObject.getInt("status") == 0) {
                JSONArray jsonArray = jsonObject.getJSONObject("result").getJSONArray("messages");
                // The emptiness test uses messages_count, not the array size, and getInt throws
                // when the count is absent, which lands in the catch branch.
                int count = jsonObject.getJSONObject("result").getInt("messages_count");
                if (jsonArray != null && count > 0) {
                    // Each successful load replaces the notices rather than appending to them.
                    activity.notices.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Message msg = new Message(jsonArray.getJSONObject(i));
                        activity.notices.add(msg);
                    }
                    // Listeners are attached only when the adapter is first created: a click
                    // listener that does nothing and a long-click listener that offers deletion.
                    if (activity.adapter == null) {
                        activity.adapter = new FriendRequestAdapter(activity.notices, activity.activity, activity.listView);
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView.setOnItemClickListener(new NoopMessageItemClickListener(this));

                        activity.listView.setOnItemLongClickListener(new NoticeItemLongClickListener(this));
                    } else {
                        // Later loads pass the same notices list back to the existing adapter.
                        activity.adapter.setItems(activity.notices, true);
                    }

                } else {
                    if (activity.adapter != null) {
                        activity.notices.clear();
                        activity.adapter.notifyDataSetChanged();
                    }
                }

            } else {
                if (activity.adapter != null) {
                    activity.notices.clear();
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            if (activity.adapter != null) {
                activity.notices.clear();
                activity.adapter.notifyDataSetChanged();
            }
            e.printStackTrace();
        }
    }
}
