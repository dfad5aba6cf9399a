/*
 * Connects the event popup to the fragment. pullUp loads the next page while fewer events are held
 * than eventCount, pullDown reloads from page 1, and onItemSelect rebinds the header and reloads
 * that event's schedules.
 */
package app.gartavik;

import com.bridalia.common.view.TableSchedulePopWindow;

class ScheduleSelectCallback implements TableSchedulePopWindow.ScheduleCallBack {
	final DinnerScheduleFragment fragment;

	ScheduleSelectCallback(
			DinnerScheduleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void pullUp() {
		if (fragment.eventCount > fragment.events.size()) {
			fragment.page++;
			fragment.initLoadingDialog();
		} else {
			fragment.showToast("没有更多数据");
		}

	}

	@Override
	public void pullDown() {
		fragment.page = 1;
		fragment.initLoadingDialog();
	}

	@Override
	public void onItemSelect(EventItem event) {
		fragment.bindHeader(event);
		fragment.reloadSchedules(event);
		fragment.selectedEvent = event;
	}
}
