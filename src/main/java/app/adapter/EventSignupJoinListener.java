package app.adapter;

import android.view.View;

import com.bridalia.common.entity.Event;

/**
 * Join-button handler. It passes the event and row position captured at bind time to the adapter's
 * callback.
 */
class EventSignupJoinListener implements View.OnClickListener {
    final EventSignupAdapter adapter;
    final Event event;
    final int position;

    EventSignupJoinListener(EventSignupAdapter paramMyAdapter,
                            Event paramJoinEvent, int position) {
        this.adapter = paramMyAdapter;
        this.event = paramJoinEvent;
        this.position = position;
    }

    public void onClick(View paramView) {
        adapter.callback.onEventClicked(event, position);
    }
}
