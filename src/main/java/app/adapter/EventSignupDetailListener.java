package app.adapter;

import android.view.View;

import com.bridalia.common.entity.Event;

/**
 * Same forwarding as the join listener. It is used on the detail link of non-type-1 events whose
 * status isn't "0".
 */
class EventSignupDetailListener implements View.OnClickListener {
    final EventSignupAdapter adapter;
    final Event event;
    final int position;

    EventSignupDetailListener(EventSignupAdapter paramMyAdapter,
                              Event paramJoinEvent, int paramInt) {
        this.adapter = paramMyAdapter;
        this.event = paramJoinEvent;
        this.position = paramInt;
    }

    public void onClick(View paramView) {
        adapter.callback.onEventClicked(event, position);
    }
}
