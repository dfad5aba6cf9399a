/*
 * Click handler that EventListAdapter sets on a row's favorite button; it reports the event and
 * position through onCollectClick along with the row's unfavoriteButton, so the receiver can act
 * on that sibling view.
 */
package adapters;

import android.view.View;

import com.bridalia.common.entity.Event;

class EventCollectClickListener implements View.OnClickListener {
    final EventListAdapter adapter;
    final Event event;
    final int position;
    final EventListHolder holder;

    EventCollectClickListener(EventListAdapter adapter, Event event, int position, EventListHolder holder) {
        this.adapter = adapter;
        this.event = event;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onCollectClick(event, position, holder.unfavoriteButton);
    }
}
