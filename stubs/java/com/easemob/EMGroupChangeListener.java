// Stand-in for the EaseMob chat SDK (com.easemob), not served by any registry: told about group
// changes that concern the logged-in user (invitations, removal, ...).
package com.easemob;

public interface EMGroupChangeListener {
	void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

	void onApplicationReceived(String groupId, String groupName, String applyer, String reason);

	void onApplicationAccept(String groupId, String groupName, String accepter);

	void onInvitationAccpted(String groupId, String inviter, String reason);

	void onApplicationDeclined(String groupId, String groupName, String decliner, String reason);

	void onInvitationDeclined(String groupId, String invitee, String reason);

	void onUserRemoved(String groupId, String groupName);

	void onGroupDestroy(String groupId, String groupName);
}
