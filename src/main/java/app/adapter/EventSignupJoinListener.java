/*
 * Handles clicks on a signup row's join button. It sends the event and row position captured when
 * the row was bound to the adapter's EventSignupCallback, which it reaches through the adapter's
 * package-visible field.
 */
package app.adapter;

import android.view.View;

import com.bridalia.common.entity.Event;

class EventSignupJoinListener implements View.OnClickListener {
    final EventSignupAdapter adapter;
    final Event event;
    final int position;

    EventSignupJoinListener(EventSignupAdapter signupAdapter,
                            Event joinEvent, int position) {
        this.adapter = signupAdapter;
        this.event = joinEvent;
        this.position = position;
    }

    public void onClick(View view) {
        adapter.callback.onEventClicked(event, position);
    }
}
