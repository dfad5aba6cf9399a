/*
 * Forwards a tap on an event row's host avatar to the callback's onEventClick, with the event
 * bound when the listener was made.
 */
package adapters;

import android.view.View;

import com.bridalia.common.entity.Event;

class EventCoverClickListener implements View.OnClickListener {

	final EventAdapter adapter;
	final Event event;

	EventCoverClickListener(EventAdapter adapter, Event event) {
		this.adapter = adapter;
		this.event = event;
	}

	@Override
	public void onClick(View view) {
		adapter.callback.onEventClick(event);
	}
}
