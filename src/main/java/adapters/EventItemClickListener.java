/*
 * Forwards a tap on an event row's favorite icon to onEventItemClick, with the event and list
 * position captured at bind time.
 */
package adapters;

import android.view.View;

import com.bridalia.common.entity.Event;

class EventItemClickListener implements View.OnClickListener {

	final EventAdapter adapter;
	final Event event;
	final int position;

	EventItemClickListener(EventAdapter adapter, Event event, int position) {
		this.adapter = adapter;
		this.event = event;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onEventItemClick(event, position);
	}
}
