// Stand-in for the EaseMob chat SDK (com.easemob.chat), not served by any registry: a chat group
// with its members. One object per group id is kept by EMGroupManager.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
	private final String groupId;
	String groupName;
	String description = "";
	final List<String> members = new ArrayList<String>();
	/** Users who blocked this group's messages. */
	final Set<String> blockedBy = new HashSet<String>();

	public EMGroup(String groupId) {
		this.groupId = groupId;
		this.groupName = groupId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getDescription() {
		return description;
	}

	public List<String> getMembers() {
		synchronized (ChatStore.LOCK) {
			return new ArrayList<String>(members);
		}
	}

	/** Whether the logged-in user blocked this group's messages. */
	public boolean isMsgBlocked() {
		synchronized (ChatStore.LOCK) {
			return blockedBy.contains(EMChatManager.getInstance().getCurrentUser());
		}
	}

	void addMember(String username) {
		if (!members.contains(username)) {
			members.add(username);
		}
	}

	@Override
	public String toString() {
		return groupName;
	}
}
