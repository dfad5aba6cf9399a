/*
 * Callbacks that the event list's click listeners raise; each receives the bound Event and, for
 * row actions, its list position.
 */
package adapters;

import android.widget.ImageView;

import com.bridalia.common.entity.Event;

public interface EventActionListener {

	public void onEventClick(Event event);

	public void onEventItemClick(Event event, int position);

	public void onEventImageClick(Event event, int position, ImageView imageView);

	public void onAttentionClick(Event event, int position);
}
