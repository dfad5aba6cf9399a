/*
 * Forwards taps on a row's signup view to the adapter's EventClickListener, with the event and
 * position captured when the row was bound.
 */
package app.adapter;

import android.view.View;

import com.bridalia.common.entity.Event;

class EventDetailClickListener implements View.OnClickListener
{
	final EventAdapter adapter;
	final Event event;
	final int position;

	EventDetailClickListener(EventAdapter adapter, Event event, int position)
	{
		this.adapter = adapter;
		this.event = event;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		adapter.listener.onEventClick(event, position);
	}
}
