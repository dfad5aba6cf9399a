/*
 * Switches the event page to another time slot when its label is tapped, and a tap on the slot
 * that is already current does nothing. Otherwise it resets every slot label to the plain style
 * and sorts the labels by status ("0", "2" or other). It then draws badges on the matching frames
 * and highlights the tapped label in a style chosen by its own status. Finally it clears the page
 * and fetches the chosen slot's event.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridalia.common.entity.Event;
import com.bridalia.youfan.R;

import java.util.ArrayList;

class TimeSlotClickListener implements View.OnClickListener {
	final HostEventInfoActivity activity;
	final ArrayList times;
	/**
	 * Position of this slot in times; the j-th label in textViews is taken to belong to the j-th
	 * event.
	 */
	final int index;
	final ArrayList textViews;
	final int padding;
	/**
	 * Frames given the sold_out badge: entry j is used for the j-th status-"0" label, so the list
	 * must hold at least that many.
	 */
	final ArrayList emptyFrames;
	final TextView selectedView;
	final ArrayList fullFrames;
	
	TimeSlotClickListener(HostEventInfoActivity context, ArrayList timeslots,
			int i, ArrayList allTextViews, int pad, ArrayList emptyViews,
			TextView textview, ArrayList fullViews) {
		activity = context;
		times = timeslots;
		index = i;
		textViews = allTextViews;
		padding = pad;
		emptyFrames = emptyViews;
		selectedView = textview;
		fullFrames = fullViews;
	}
	
	@Override
	public void onClick(View view) {
		String id = ((Event) times.get(index)).getId();
		// currentTimeId must be non-null here; a matching id returns early, so a repeat tap does
		// not refetch.
		if (activity.currentTimeId.equals(id))
			return;
		activity.currentTimeId = id;
		
		/*
		 * Clear all highlight
		 */
		if (textViews.size() > 0) {
			ArrayList emptyViews = new ArrayList();
			ArrayList fullViews = new ArrayList();
			ArrayList otherViews = new ArrayList();
			for (int j = 0; j < textViews.size(); j++) {
				TextView timeView = (TextView)textViews.get(j);
				// Statuses are compared as strings, so only an exact "0" or "2" matches; status
				// "1", for example, goes to otherViews.
				if ("0".equals(((Event) times.get(j)).getStatus())) {
					emptyViews.add(timeView);
				} else if ("2".equals(((Event) times.get(j)).getStatus())) {
					fullViews.add(timeView);
				} else {
					otherViews.add(timeView);
				}
				timeView.setBackgroundResource(R.drawable.corner_view_deft_time_det);
				timeView.setTextColor(activity.getResources()
						.getColor(R.color.tab_text_unselected));
				timeView.setPadding(padding, padding, padding, padding);
			}
			
			
			/**
			 * Highlight the one user clicked
			 */
			if ("0".equals(((Event) times.get(index)).getStatus())) {
				// When a status-"0" slot is picked, only sold_out badges are drawn, and the full
				// frames get none on this path.
				for (int j = 0; j < emptyViews.size(); j++) {
					activity.addBadgeView(R.drawable.sold_out,
							(FrameLayout) emptyFrames
									.get(j));
				}
				selectedView
						.setBackgroundResource(R.drawable.corner_view_deft_time);
				selectedView.setTextColor(activity.getResources()
						.getColor(R.color.sort_text_selected));
			} else if ("2".equals(((Event) times.get(index)).getStatus())) {
				for (int j = 0; j < fullViews.size(); j++) {
					activity.addBadgeView(R.drawable.timeout_android,
							(FrameLayout) fullFrames
									.get(j));
				}
				selectedView
						.setBackgroundResource(R.drawable.corner_view_deft_time);
				selectedView.setTextColor(activity.getResources()
						.getColor(R.color.sort_text_selected));
			} else {
				int j;
				for (j = 0; !emptyViews.isEmpty() && j < emptyViews.size(); j++) {
					activity.addBadgeView(R.drawable.sold_out,
							(FrameLayout) emptyFrames
									.get(j));
				}
				for (j = 0; !fullViews.isEmpty() && j < fullViews.size(); j++) {
					activity.addBadgeView(R.drawable.timeout_android,
							(FrameLayout) fullFrames
									.get(j));
				}
				// Slots of any other status get a different background and white text than the two
				// status branches above, and both badge kinds are drawn.
				selectedView.setBackgroundResource(R.drawable.corner_view);
				selectedView.setTextColor(activity
						.getResources().getColor(
								R.color.plain_white));
			}
			selectedView.setPadding(padding, padding, padding,
					padding);

			/**
			 * Refresh the event's info and review page
			 */
			activity.scrollView.setVisibility(View.GONE);
			activity.commentsContainer.removeAllViews();
			activity.overviewTab.removeAllViews();
			activity.dotsLayout.removeAllViews();
			activity.fetchEvent(id, true);
		}
	}
}
