/*
 * Handles clicks on a signup row's detail label. It hands the event and position captured at bind
 * time to the adapter's EventSignupCallback, the same call EventSignupJoinListener makes for the
 * join button.
 */
package app.adapter;

import android.view.View;

import com.bridalia.common.entity.Event;

class EventSignupDetailListener implements View.OnClickListener {
    final EventSignupAdapter adapter;
    final Event event;
    final int position;

    EventSignupDetailListener(EventSignupAdapter signupAdapter,
                              Event joinEvent, int rowPosition) {
        this.adapter = signupAdapter;
        this.event = joinEvent;
        this.position = rowPosition;
    }

    public void onClick(View view) {
        adapter.callback.onEventClicked(event, position);
    }
}
