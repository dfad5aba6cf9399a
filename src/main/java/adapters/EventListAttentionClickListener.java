/*
 * Click handler for an event row's attention button that forwards to onAttentionClick only while
 * the event's attention flag is false.
 */
package adapters;

import android.view.View;

import com.bridalia.common.entity.Event;

class EventListAttentionClickListener implements View.OnClickListener {
    final EventListAdapter adapter;
    final Event event;
    final int position;

    EventListAttentionClickListener(EventListAdapter adapter, Event event, int position) {
        this.adapter = adapter;
        this.event = event;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A String never equals the boolean flag, so the first test is the one that filters.
        if (true != event.getIs_attention() && !"0".equals(event.getIs_attention())) {
            adapter.listener.onAttentionClick(event, position);
        }
    }
}
