/*
 * List adapter for a chat screen's messages. It works from a snapshot of the conversation that
 * refresh() takes, picks one of two row layouts by message direction, and fills each row with a
 * CommonUtils digest plus the sender for group chats. Callers must call refresh() after the
 * conversation changes, or the list keeps showing the old snapshot.
 */
package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面的消息列表：发出的和收到的消息各用一种行
 */
public class MessageAdapter extends BaseAdapter {
	private static final int TYPE_SENT = 0;
	private static final int TYPE_RECEIVED = 1;

	private final Context context;
	private final EMConversation conversation;
	/** 会话消息的副本：别的线程往会话里加消息时，列表只在refresh时变 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();

	public MessageAdapter(Context context, EMConversation conversation) {
		this.context = context;
		this.conversation = conversation;
		refresh();
	}

	/** 重新取会话的消息并刷新 */
	public void refresh() {
		// Copies while holding the conversation's lock, so the copy cannot be taken halfway
		// through a change made by code that also synchronizes on it.
		synchronized (conversation) {
			messages = new ArrayList<EMMessage>(conversation.getAllMessages());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Anything not marked SEND counts as received, which also keeps a recycled row's layout
		// and holder matched to its direction.
		return getItem(position).direct == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getItem(position);
		MessageHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					getItemViewType(position) == TYPE_SENT ? R.layout.row_sent_message : R.layout.row_received_message,
					null);
			holder = new MessageHolder(convertView);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		holder.content.setText(CommonUtils.getMessageDigest(message, context));
		// 群聊里收到的消息显示发送人
		if (holder.from != null) {
			holder.from.setText(message.getFrom());
			holder.from.setVisibility(message.getChatType() == EMMessage.ChatType.Chat ? View.GONE : View.VISIBLE);
		}
		return convertView;
	}
}
