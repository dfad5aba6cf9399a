// Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: the chat
// server and the local store in one, in memory for the life of the process. Each account keeps its
// conversations; what reaches an account while it is not logged in waits for its next login.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatStore {
	static final Object LOCK = new Object();
	static final Map<String, Account> accounts = new HashMap<String, Account>();
	static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	static volatile String currentUser;

	static final class Account {
		String nick;
		final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
		/** Messages received while logged out, handed over as EventOfflineMessage at login. */
		final List<EMMessage> offline = new ArrayList<EMMessage>();
		/** Group notices (invitation, removal) waiting for the next login. */
		final List<Runnable> notices = new ArrayList<Runnable>();
	}

	private ChatStore() {
	}

	static Account account(String username) {
		synchronized (LOCK) {
			Account account = accounts.get(username);
			if (account == null) {
				account = new Account();
				accounts.put(username, account);
			}
			return account;
		}
	}

	/** The logged-in account, or null. */
	static Account current() {
		String user = currentUser;
		return user == null ? null : account(user);
	}

	/**
	 * The server's group with this id. Groups are made by the app's backend, so an id not seen yet
	 * is taken as a new, empty group.
	 */
	static EMGroup group(String groupId) {
		synchronized (LOCK) {
			EMGroup group = groups.get(groupId);
			if (group == null) {
				group = new EMGroup(groupId);
				groups.put(groupId, group);
			}
			return group;
		}
	}

	static EMConversation conversation(Account account, String peer, boolean isGroup) {
		synchronized (account.conversations) {
			EMConversation conversation = account.conversations.get(peer);
			if (conversation == null) {
				conversation = new EMConversation(peer, isGroup);
				account.conversations.put(peer, conversation);
			}
			return conversation;
		}
	}

	static void store(Account account, EMMessage message) {
		conversation(account, message.peer(), message.getChatType() == EMMessage.ChatType.GroupChat)
				.addMessage(message);
	}

	/** Puts a received copy in the recipient's store and tells the recipient if it is logged in. */
	static void deliver(String recipient, EMMessage copy) {
		Account account = account(recipient);
		store(account, copy);
		if (recipient.equals(currentUser)) {
			EMChatManager.getInstance().fireEvent(
					com.easemob.EMNotifierEvent.Event.EventNewMessage, copy);
		} else {
			synchronized (LOCK) {
				account.offline.add(copy);
			}
		}
	}

	/** Runs a group notice now if it is for the logged-in user, else at the user's next login. */
	static void notice(String recipient, Runnable notice) {
		if (recipient.equals(currentUser)) {
			notice.run();
			return;
		}
		synchronized (LOCK) {
			account(recipient).notices.add(notice);
		}
	}
}
