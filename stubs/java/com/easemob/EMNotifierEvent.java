// Stand-in for the EaseMob chat SDK (com.easemob), not served by any registry: a chat event handed
// to EMEventListener. Data: the EMMessage for EventNewMessage, the List<EMMessage> for
// EventOfflineMessage, the conversation id for EventConversationListChanged.
package com.easemob;

public class EMNotifierEvent {

	public enum Event {
		EventNewMessage, EventOfflineMessage, EventConversationListChanged
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
