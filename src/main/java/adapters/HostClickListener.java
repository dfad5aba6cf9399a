/*
 * Click handler on an event row's host avatar that passes the bound event to onEventOpen, without
 * a position.
 */
package adapters;

import android.view.View;

import com.bridalia.common.entity.Event;

class HostClickListener implements View.OnClickListener {
    final EventListAdapter adapter;
    final Event event;

    HostClickListener(EventListAdapter adapter, Event event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onEventOpen(event);
    }
}
