/*
 * Callback for event row taps, given the event and its position.
 */
package app.adapter;

import com.bridalia.common.entity.Event;

public interface EventClickListener
{
	void onEventClick(Event event, int position);
}
