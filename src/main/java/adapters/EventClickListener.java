/*
 * Click handler that EventListAdapter sets on a row's unfavorite button; it hands the bound event
 * and its list position to the adapter's listener through onEventClick.
 */
package adapters;

import android.view.View;

import com.bridalia.common.entity.Event;

class EventClickListener implements View.OnClickListener {
    final EventListAdapter adapter;
    final Event event;
    final int position;

    EventClickListener(EventListAdapter adapter, Event event, int position) {
        this.adapter = adapter;
        this.event = event;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onEventClick(event, position);
    }
}
