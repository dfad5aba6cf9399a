/*
 * Callbacks that event list rows raise to their host; EventListAdapter's click listeners call them
 * with the bound event and, for most, its row position.
 */
package adapters;

import android.widget.ImageView;

import com.bridalia.common.entity.Event;

public interface EventListActionListener {
    void onRefresh();

    void onEventOpen(Event event);

    void onEventClick(Event event, int position);

    void onCollectClick(Event event, int position, ImageView btn);

    void onAttentionClick(Event event, int position);

    void onFollowClick(Event event, int position);
}
