/*
 * Forwards a tap on an event row's attention button to the adapter's callback with the event and
 * position, skipping it when the event's is_attention is already "1".
 */
package adapters;

import android.view.View;

import com.bridalia.common.entity.Event;

class AttentionClickListener implements View.OnClickListener {

	final EventAdapter adapter;
	final Event event;
	final int position;

	AttentionClickListener(EventAdapter adapter, Event event, int position) {
		this.adapter = adapter;
		this.event = event;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!"1".equals(event.getIs_attention())) {
			adapter.callback.onAttentionClick(event, position);
		}
	}
}
