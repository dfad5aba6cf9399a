/*
 * Lists time slots for a dropdown popup, putting a tick and green text on the row whose time
 * equals selectedTime and the plain color on the rest.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.youfan.R;

import java.util.List;

public class TimeSlotAdapter extends BaseAdapterExt {
	/**
	 * Initialised so getView can compare before setSelectedTime is called; each slot's time must
	 * be non-null because equals is called on it.
	 */
	private String selectedTime = "";

	public TimeSlotAdapter(List list, Activity context, ViewGroup view) {
		super(list, context, view);
	}

	public void setSelectedTime(String selectedTime) {
		this.selectedTime = selectedTime;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeSlotHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.dropdown_popup_item, null);
			holder = new TimeSlotHolder(this, convertView);
		} else {
			holder = (TimeSlotHolder) convertView.getTag();
		}
		EventInfo.Time time = (EventInfo.Time) getItem(position);
		String value = time.getTime();
		holder.timeText.setText(value);
		// Rows match only on exact text, with no trimming or case folding.
		holder.timeText.setCompoundDrawablesWithIntrinsicBounds(null, null,
				value.equals(selectedTime) ? context.getResources().getDrawable(R.drawable.tick_small) : null, null);
		holder.timeText.setTextColor(value.equals(selectedTime) ? context.getResources().getColor(R.color.text_color_green) : context.getResources().getColor(R.color.ios_bg_color));
		return convertView;
	}

}
