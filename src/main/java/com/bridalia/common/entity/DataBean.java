/*
 * Serializable holder for three int counters with plain accessors; each starts at 0 until set, and
 * no method checks their ranges or relates them to one another.
 */
package com.bridalia.common.entity;

import java.io.Serializable;

public class DataBean implements Serializable{
	private int event_count;
	private int following_count;
	private int user_count;
	public int getEvent_count() {
		return event_count;
	}
	public int getFollowing_count() {
		return following_count;
	}
	public int getUser_count() {
		return user_count;
	}
	public void setEvent_count(int event_count) {
		this.event_count = event_count;
	}
	public void setFollowing_count(int following_count) {
		this.following_count = following_count;
	}
	public void setUser_count(int user_count) {
		this.user_count = user_count;
	}

}
