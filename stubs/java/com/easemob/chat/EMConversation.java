// Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: the messages
// one account exchanged with one peer (a user name or a group id), oldest first.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String username;
	private EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	public EMConversation(String username) {
		this(username, false);
	}

	public EMConversation(String username, boolean isGroup) {
		this.username = username;
		this.type = isGroup ? EMConversationType.GroupChat : EMConversationType.Chat;
	}

	public String getUserName() {
		return username;
	}

	public EMConversationType getType() {
		return type;
	}

	public boolean isGroup() {
		return type == EMConversationType.GroupChat;
	}

	/** The live list of messages, oldest first. */
	public List<EMMessage> getAllMessages() {
		return messages;
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized EMMessage getMessage(int position) {
		return messages.get(position);
	}

	/** Adds a message; one already held (same id) is not added twice. */
	public synchronized void addMessage(EMMessage message) {
		for (EMMessage held : messages) {
			if (held == message || held.getMsgId().equals(message.getMsgId())) {
				return;
			}
		}
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			type = EMConversationType.GroupChat;
		} else if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
			type = EMConversationType.ChatRoom;
		}
		messages.add(message);
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages) {
			if (message.isUnread()) {
				count++;
			}
		}
		return count;
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage message : messages) {
			message.setUnread(false);
		}
	}

	public synchronized void clear() {
		messages.clear();
	}
}
