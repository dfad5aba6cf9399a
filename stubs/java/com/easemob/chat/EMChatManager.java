// Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: login/logout,
// sending and storing messages, conversations and unread counts of the logged-in account, and the
// connection and event listeners. Asynchronous calls answer on a background thread.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
	/** Error code of a login with an empty user name or password. */
	static final int INVALID_PASSWORD_USERNAME = 202;
	/** Error code of a call that needs a logged-in user. */
	static final int NOT_LOGGED_IN = 201;

	private static final EMChatManager instance = new EMChatManager();

	private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
	/** Listener → the events it wants (null: all). */
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners =
			new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread("EMChatManager.login") {
			@Override
			public void run() {
				if (username == null || username.length() == 0 || password == null || password.length() == 0) {
					if (callback != null) {
						callback.onError(INVALID_PASSWORD_USERNAME, "invalid user name or password");
					}
					return;
				}
				ChatStore.Account account = ChatStore.account(username);
				ChatStore.currentUser = username;
				if (callback != null) {
					callback.onSuccess();
				}
				for (EMConnectionListener listener : connectionListeners) {
					listener.onConnected();
				}
				// What reached the account while it was logged out.
				List<EMMessage> offline;
				List<Runnable> notices;
				synchronized (ChatStore.LOCK) {
					offline = new ArrayList<EMMessage>(account.offline);
					account.offline.clear();
					notices = new ArrayList<Runnable>(account.notices);
					account.notices.clear();
				}
				if (!offline.isEmpty()) {
					fireEvent(EMNotifierEvent.Event.EventOfflineMessage, offline);
				}
				for (Runnable notice : notices) {
					notice.run();
				}
			}
		}.start();
	}

	/** Logs out at once; the account's conversations stay in the store for its next login. */
	public void logout() {
		ChatStore.currentUser = null;
	}

	public void logout(EMCallBack callback) {
		logout(true, callback);
	}

	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		logout();
		if (callback != null) {
			new Thread("EMChatManager.logout") {
				@Override
				public void run() {
					callback.onSuccess();
				}
			}.start();
		}
	}

	/** The logged-in user name, or null. */
	public String getCurrentUser() {
		return ChatStore.currentUser;
	}

	public boolean isConnected() {
		return ChatStore.currentUser != null;
	}

	public boolean updateCurrentUserNick(String nick) {
		ChatStore.Account account = ChatStore.current();
		if (account == null) {
			return false;
		}
		account.nick = nick;
		return true;
	}

	/** Conversations are kept in memory, so there is nothing to load. */
	public void loadAllConversations() {
	}

	/** The logged-in account's conversations by peer (user name or group id); empty when logged out. */
	public Hashtable<String, EMConversation> getAllConversations() {
		ChatStore.Account account = ChatStore.current();
		return account == null ? new Hashtable<String, EMConversation>() : account.conversations;
	}

	/** The conversation with a user or group, made empty if there is none yet. */
	public EMConversation getConversation(String username) {
		boolean isGroup;
		synchronized (ChatStore.LOCK) {
			isGroup = ChatStore.groups.containsKey(username);
		}
		ChatStore.Account account = ChatStore.current();
		if (account == null) {
			return new EMConversation(username, isGroup);
		}
		return ChatStore.conversation(account, username, isGroup);
	}

	public int getUnreadMsgsCount() {
		Hashtable<String, EMConversation> conversations = getAllConversations();
		int count = 0;
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				count += conversation.getUnreadMsgCount();
			}
		}
		return count;
	}

	public boolean deleteConversation(String username) {
		ChatStore.Account account = ChatStore.current();
		if (account == null || account.conversations.remove(username) == null) {
			return false;
		}
		fireEvent(EMNotifierEvent.Event.EventConversationListChanged, username);
		return true;
	}

	/** Removes the conversation with its messages (they are only held in memory). */
	public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
		return deleteConversation(username);
	}

	/** Empties the conversation but keeps it. */
	public boolean clearConversation(String username) {
		ChatStore.Account account = ChatStore.current();
		EMConversation conversation = account == null ? null : account.conversations.get(username);
		if (conversation == null) {
			return false;
		}
		conversation.clear();
		fireEvent(EMNotifierEvent.Event.EventConversationListChanged, username);
		return true;
	}

	/** Stores a message in the logged-in account's conversation, without sending it. */
	public void saveMessage(EMMessage message) {
		ChatStore.Account account = ChatStore.current();
		if (account != null) {
			ChatStore.store(account, message);
		}
	}

	/**
	 * Sends a message from the logged-in user: it is kept in the sender's conversation and a copy
	 * goes to the receiver (a user, or every member of the group but the sender and those who
	 * blocked the group).
	 */
	public void sendMessage(EMMessage message) throws EaseMobException {
		String from = ChatStore.currentUser;
		if (from == null) {
			message.status = EMMessage.Status.FAIL;
			throw new EaseMobException(NOT_LOGGED_IN, "not logged in");
		}
		String to = message.getTo();
		if (to == null || to.length() == 0) {
			message.status = EMMessage.Status.FAIL;
			throw new EaseMobException("no receiver");
		}
		message.setFrom(from);
		message.direct = EMMessage.Direct.SEND;
		message.setUnread(false);
		message.status = EMMessage.Status.INPROGRESS;
		ChatStore.store(ChatStore.account(from), message);
		List<String> recipients = new ArrayList<String>();
		if (message.getChatType() == EMMessage.ChatType.Chat) {
			recipients.add(to);
		} else {
			EMGroup group = ChatStore.group(to);
			synchronized (ChatStore.LOCK) {
				group.addMember(from);
				for (String member : group.members) {
					if (!member.equals(from) && !group.blockedBy.contains(member)) {
						recipients.add(member);
					}
				}
			}
		}
		for (String recipient : recipients) {
			ChatStore.deliver(recipient, message.receivedCopy());
		}
		message.status = EMMessage.Status.SUCCESS;
	}

	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		new Thread("EMChatManager.sendMessage") {
			@Override
			public void run() {
				try {
					sendMessage(message);
					if (callback != null) {
						callback.onSuccess();
					}
				} catch (EaseMobException e) {
					if (callback != null) {
						callback.onError(e.getErrorCode(), e.getMessage());
					}
				}
			}
		}.start();
	}

	/** Notifications are not shown by this stand-in, so there is no state to refresh. */
	public void activityResumed() {
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (listener != null && !connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	public void registerEventListener(EMEventListener listener) {
		synchronized (eventListeners) {
			eventListeners.put(listener, null);
		}
	}

	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		synchronized (eventListeners) {
			eventListeners.put(listener, events == null ? null : Arrays.asList(events));
		}
	}

	public void unregisterEventListener(EMEventListener listener) {
		synchronized (eventListeners) {
			eventListeners.remove(listener);
		}
	}

	void fireEvent(EMNotifierEvent.Event event, Object data) {
		List<EMEventListener> targets = new ArrayList<EMEventListener>();
		synchronized (eventListeners) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
				if (entry.getValue() == null || entry.getValue().contains(event)) {
					targets.add(entry.getKey());
				}
			}
		}
		EMNotifierEvent notifierEvent = new EMNotifierEvent(event, data);
		for (EMEventListener listener : targets) {
			listener.onEvent(notifierEvent);
		}
	}
}
