/*
 * Plain holder for a group application or invitation: sender, time, group id and name, reason and
 * status, all filled in through setters. The status enum has a single value, for a received join
 * request.
 */
package com.easemob.chatuidemo.domain;

/**
 * 群聊申请与邀请消息
 */
public class InviteMessage {
	private String from;
	private long time;
	private String groupId;
	private String groupName;
	private String reason;
	private InviteMesageStatus status;

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	public enum InviteMesageStatus {
		/** 收到入群申请 */
		BEAPPLYED
	}
}
