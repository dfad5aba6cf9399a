/*
 * Handles the event-list reply for DinnerScheduleFragment. On status 0 it stores event_count. A
 * non-empty page replaces the list on page 1 and is appended on later pages. Page 1 either
 * refreshes an open popup or binds and loads the first event. An empty page hides the content and
 * both panels. Any other status shows msg, and parse or request failures show a fixed toast.
 */
package app.gartavik;

import android.view.View;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EventListCallback implements OperatorCallback {

	final DinnerScheduleFragment fragment;

	EventListCallback(
			DinnerScheduleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void success(List list) {
		String result = (String) list.get(0);
		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("status");
			if (status == 0) {
				JSONArray array = object.getJSONObject("result").getJSONArray(
						"events");
				fragment.eventCount = object.optJSONObject("result").optInt(
						"event_count");
				if(array != null && array.length() > 0){
					// The list is cleared only for a non-empty page, so an empty first page leaves
					// the old events in the list while the content is hidden.
					if (fragment.page == 1)
						fragment.events.clear();

					for (int i = 0; i < array.length(); i++) {
						EventItem item = new EventItem(array.optJSONObject(i));
						fragment.events.add(item);
					}

					if (fragment.page == 1) {
						// While the popup is open, a page-1 reload only refreshes it and keeps the
						// current event.
						if (((fragment.schedulePopWindow != null)) && (fragment.schedulePopWindow.isShowing())) {
							fragment.schedulePopWindow.noticeDataChange();
						}else{
							fragment.bindHeader((EventItem)fragment.events.get(0));
							fragment.contentLayout.setVisibility(View.VISIBLE);
							fragment.topPager.setVisibility(View.VISIBLE);
							fragment.bottomPager.setVisibility(View.GONE);
							fragment.reloadSchedules((EventItem)fragment.events.get(0));
							fragment.selectedEvent = ((EventItem)fragment.events.get(0));
						}
						
					} else {
						fragment.schedulePopWindow.noticeDataChange();
					}
				}else{
					fragment.contentLayout.setVisibility(View.GONE);
					fragment.bottomPager.setVisibility(View.GONE);
					fragment.topPager.setVisibility(View.GONE);
				}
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
