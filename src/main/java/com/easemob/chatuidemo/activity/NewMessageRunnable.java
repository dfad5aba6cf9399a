/*
 * When run, this marks every message of the chat screen's conversation as read and then redraws
 * that screen.
 */
package com.easemob.chatuidemo.activity;

/**
 * 本会话收到新消息：标为已读并刷新
 */
class NewMessageRunnable implements Runnable {
	final ChatActivity activity;

	NewMessageRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.conversation.markAllMessagesAsRead();
		activity.refresh();
	}
}
