/*
 * Click handler on a row's attentionDoneButton, which is shown when the event is already attended;
 * it sends the event and row position to onFollowClick.
 */
package adapters;

import android.view.View;

import com.bridalia.common.entity.Event;

class FollowClickListener implements View.OnClickListener {
    final EventListAdapter adapter;
    final Event event;
    final int position;

    FollowClickListener(EventListAdapter adapter, Event event, int position) {
        this.adapter = adapter;
        this.event = event;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onFollowClick(event, position);
    }
}
