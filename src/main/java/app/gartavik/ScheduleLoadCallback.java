/*
 * Turns the schedules reply for one event into a new calendar in the fragment. On status 0 it
 * replaces fragment.schedules, collects the selectable dates, builds a CalendarPickerView starting
 * at today, and installs DateSelectListener and CalendarScrollListener. Both listeners reach the
 * fragment and the event through this object. Any other status shows msg, and parse or request
 * failures show a fixed toast.
 */
package app.gartavik;

import com.lanrovan.CalendarPickerView;
import com.bridalia.common.entity.EventInfo.Schedule;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.DateUtil;
import com.bridalia.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScheduleLoadCallback implements OperatorCallback {
	final DinnerScheduleFragment fragment;
	/**
	 * Event whose schedules were requested; DateSelectListener uses its price when a date has no
	 * schedule.
	 */
	final EventItem event;

	ScheduleLoadCallback(
			DinnerScheduleFragment fragment, EventItem event) {
		this.fragment = fragment;
		this.event = event;
	}

	@Override
	public void success(List list) {
		String result = (String) list.get(0);
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("status");
			if (status == 0) {
				JSONArray array = object.getJSONObject("result").getJSONArray(
						"schedules");

				fragment.schedules.clear();
				for (int i = 0; i < array.length(); i++) {
					Schedule item = new Schedule(array.optJSONObject(i));
					
					fragment.schedules.add(item);
				}
				
				ArrayList<Date> dates = new ArrayList<Date>();
				Date today = DateUtil.startOfToday();
				
				// A date goes to the calendar only if it is not before the start of today and at
				// least one of its three slots has status 0.
				for (Schedule schedule : fragment.schedules) {
					if (!DateUtil.parseUnify(schedule.getDinner_date()).before(today))
						if ((schedule.getLunch_status() == 0)
								|| (schedule.getAfternoon_status() == 0)
								|| (schedule.getDinner_status() == 0))
						{
							dates.add(DateUtil.parseUnify(schedule.getDinner_date()));
						}
				}
				// End bound is the first day of the month two months ahead, at the current time of
				// day; for example, any day in March gives 1 May.
				Calendar nextYear = Calendar.getInstance();
				nextYear.add(Calendar.MONTH, 2);
				nextYear.set(Calendar.DAY_OF_MONTH,
						nextYear.getActualMinimum(Calendar.DAY_OF_MONTH));

				fragment.calendarView = new CalendarPickerView(fragment
						.getActivity(), null);
				fragment.calendarView.a(today, nextYear.getTime(), dates);
				fragment.calendarView.setOnDateSelectedListener(new DateSelectListener(this));
				fragment.calendarView.setOnScrollListener(new CalendarScrollListener(this));
				// The old calendar is removed first, so only the new one is shown.
				fragment.calendarContainer.removeAllViews();
				fragment.calendarContainer.addView(fragment.calendarView);
			} else {
				String message = object.getString("msg");
				ToastUtil.show(fragment.getActivity(), message);
			}

		} catch (JSONException e) {
			ToastUtil.show(fragment.getActivity(), "获取数据失败");
			e.printStackTrace();
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(fragment.getActivity(), "获取数据失败");
	}

	@Override
	public void error() {
		ToastUtil.show(fragment.getActivity(), "获取数据失败");
	}
}
