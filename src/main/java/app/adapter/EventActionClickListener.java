/*
 * Forwards a tap on an event row's action view to the adapter's EventClickListener, passing the
 * event and the row position captured at bind time.
 */
package app.adapter;

import android.view.View;

import com.bridalia.common.entity.Event;

class EventActionClickListener implements View.OnClickListener
{
	final EventAdapter adapter;
	final Event event;
	final int position;

	EventActionClickListener(EventAdapter adapter, Event event, int position)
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
