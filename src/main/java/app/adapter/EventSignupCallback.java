/*
 * Receives the event and row position when a signup row's join button or detail label is tapped.
 */
package app.adapter;

import com.bridalia.common.entity.Event;

public interface EventSignupCallback {
    void onEventClicked(Event event, int position);
}
