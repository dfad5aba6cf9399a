/*
 * Forwards a tap on an event row's unfavorite icon to onEventImageClick with the event and
 * position of its bind.
 */
package adapters;

import android.view.View;

import com.bridalia.common.entity.Event;

class EventApplyClickListener implements View.OnClickListener {
	
	final EventAdapter adapter;
	final Event event;
	final int position;
	final EventViewHolder holder;
	
	EventApplyClickListener(EventAdapter adapter, Event event, int position, EventViewHolder holder) {
		this.adapter = adapter;
		this.event = event;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Passes the holder's favoriteIcon, not the tapped view v.
		adapter.callback.onEventImageClick(event, position, holder.favoriteIcon);
	}
}
