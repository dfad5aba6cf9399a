// Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: the chat
// groups (create, join, exit, members, message blocking) and the group change listeners. The
// blocking calls stand for server calls and throw EaseMobException when not logged in.
package com.easemob.chat;

import com.easemob.EMGroupChangeListener;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<EMGroupChangeListener>();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void addGroupChangeListener(EMGroupChangeListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeGroupChangeListener(EMGroupChangeListener listener) {
		listeners.remove(listener);
	}

	/** Groups are kept in memory, so there is nothing to load. */
	public void loadAllGroups() {
	}

	/** The groups the logged-in user is a member of. */
	public List<EMGroup> getAllGroups() {
		List<EMGroup> result = new ArrayList<EMGroup>();
		String user = ChatStore.currentUser;
		if (user == null) {
			return result;
		}
		synchronized (ChatStore.LOCK) {
			for (EMGroup group : ChatStore.groups.values()) {
				if (group.members.contains(user)) {
					result.add(group);
				}
			}
		}
		return result;
	}

	/** A group already known here, or null. */
	public EMGroup getGroup(String groupId) {
		synchronized (ChatStore.LOCK) {
			return ChatStore.groups.get(groupId);
		}
	}

	public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		checkLoggedIn();
		return ChatStore.group(groupId);
	}

	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		checkLoggedIn();
		return getAllGroups();
	}

	/** Keeps a group fetched from the server; an older copy with the same id takes its data. */
	public void createOrUpdateLocalGroup(EMGroup group) {
		synchronized (ChatStore.LOCK) {
			EMGroup local = ChatStore.groups.get(group.getGroupId());
			if (local == null) {
				ChatStore.groups.put(group.getGroupId(), group);
			} else if (local != group) {
				local.groupName = group.groupName;
				local.description = group.description;
				local.members.clear();
				local.members.addAll(group.members);
			}
		}
	}

	/** Adds users to the group; each is told through onInvitationReceived (at its next login). */
	public void addUsersToGroup(final String groupId, String[] newMembers) throws EaseMobException {
		final String inviter = checkLoggedIn();
		final EMGroup group = ChatStore.group(groupId);
		if (newMembers == null) {
			return;
		}
		for (String member : newMembers) {
			boolean added;
			synchronized (ChatStore.LOCK) {
				added = !group.members.contains(member);
				group.addMember(member);
			}
			if (added) {
				ChatStore.notice(member, new Runnable() {
					public void run() {
						for (EMGroupChangeListener listener : listeners) {
							listener.onInvitationReceived(groupId, group.getGroupName(), inviter, null);
						}
					}
				});
			}
		}
	}

	public void joinGroup(String groupId) throws EaseMobException {
		String user = checkLoggedIn();
		synchronized (ChatStore.LOCK) {
			ChatStore.group(groupId).addMember(user);
		}
	}

	/** Leaves the group and drops its conversation. */
	public void exitFromGroup(String groupId) throws EaseMobException {
		String user = checkLoggedIn();
		synchronized (ChatStore.LOCK) {
			EMGroup group = ChatStore.groups.get(groupId);
			if (group != null) {
				group.members.remove(user);
				group.blockedBy.remove(user);
			}
		}
		EMChatManager.getInstance().deleteConversation(groupId);
	}

	/** The logged-in user no longer receives this group's messages. */
	public void blockGroupMessage(String groupId) throws EaseMobException {
		String user = checkLoggedIn();
		synchronized (ChatStore.LOCK) {
			ChatStore.group(groupId).blockedBy.add(user);
		}
	}

	public void unblockGroupMessage(String groupId) throws EaseMobException {
		String user = checkLoggedIn();
		synchronized (ChatStore.LOCK) {
			ChatStore.group(groupId).blockedBy.remove(user);
		}
	}

	/** The app's backend (here the replacement server, in this process) added members to a group it named. */
	public static void serverAddedMembers(String groupId, String groupName, List<String> members) {
		synchronized (ChatStore.LOCK) {
			EMGroup group = ChatStore.group(groupId);
			group.groupName = groupName;
			for (String member : members) {
				group.addMember(member);
			}
		}
	}

	private static String checkLoggedIn() throws EaseMobException {
		String user = ChatStore.currentUser;
		if (user == null) {
			throw new EaseMobException(EMChatManager.NOT_LOGGED_IN, "not logged in");
		}
		return user;
	}
}
