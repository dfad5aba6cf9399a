/*
 * Handles the server's reply to a booking that DinnerScheduleFragment submitted. Status 0 hides
 * the price panel and reloads the selected event's schedules. Any other status shows the reply's
 * msg text. Every outcome, including a JSON error, failed() and error(), makes the submit button
 * clickable again, because the fragment disables it before sending.
 */
package app.gartavik;

import android.view.View;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BookingCallback implements OperatorCallback {
	final DinnerScheduleFragment fragment;

	BookingCallback(
			DinnerScheduleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void success(List list) {
		// Takes the first list element as the raw JSON reply text; the cast requires it to be a
		// String.
		String result = (String) list.get(0);

		try {
			JSONObject object = new JSONObject(result);
			int status = object.getInt("status");
			if (status == 0) {
				fragment.pricePanel.setVisibility(View.GONE);
				fragment.reloadSchedules(fragment.selectedEvent);
			} else {
				String message = object.getString("msg");
				ToastUtil.show(fragment.getActivity(), message);
			}
			fragment.submitButton.setClickable(true);
		} catch (JSONException e) {

			ToastUtil.show(fragment.getActivity(), "操作失败");
			e.printStackTrace();
			fragment.submitButton.setClickable(true);
		}
	}

	@Override
	public void failed() {
		ToastUtil.show(fragment.getActivity(), "操作失败");
		fragment.submitButton.setClickable(true);
	}

	@Override
	public void error() {
		ToastUtil.show(fragment.getActivity(), "操作失败");
		fragment.submitButton.setClickable(true);
	}
}
