/*
 * Switches between the fragment's top and bottom panels when the calendar list comes to rest. It
 * handles only the idle state: the bottom panel shows when the last item's bottom meets the list's
 * bottom, and the top panel shows when the first item's top is at 0.
 */
package app.gartavik;

import android.view.View;
import android.widget.AbsListView;

class CalendarScrollListener implements AbsListView.OnScrollListener {
	final ScheduleLoadCallback loader;

	CalendarScrollListener(
			ScheduleLoadCallback loader) {
		this.loader = loader;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// By this code,only scroll over can set the visibility of pannel
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if ((view.getLastVisiblePosition() == (view.getCount() - 1))
					&& (view.getHeight() == view.getChildAt(view.getChildCount() - 1).getBottom())){
				loader.fragment.topPager.setVisibility(View.GONE);
				loader.fragment.bottomPager.setVisibility(View.VISIBLE);
			}
				
			// This check runs after the bottom check, so the top panel wins when both hold.
			if ((view.getFirstVisiblePosition() == 0)
					&& (0 == view.getChildAt(0).getTop())) {
				loader.fragment.topPager.setVisibility(View.VISIBLE);
				loader.fragment.bottomPager.setVisibility(View.GONE);
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}
}
