/*
 * Adapter over EventSchedule.Schedule items that uses the platform's two-line list row. The first
 * line is the time description, and the second is the price in yuan plus whether orders are
 * accepted automatically or by hand.
 */
package dinnerpartyadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.EventSchedule;

import java.util.List;

/**
 * 一天的档期：每行一个开饭时段，下面是价格和接单方式
 */
public class ScheduleAdapter extends BaseAdapterExt {

	public ScheduleAdapter(List<EventSchedule.Schedule> schedules, Activity context, ViewGroup listView) {
		super(schedules, context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; both text views are set on every call, so no stale values
		// remain.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, null);
		}
		// Items are cast to Schedule, so the list must hold only Schedule objects.
		EventSchedule.Schedule schedule = (EventSchedule.Schedule) getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(schedule.getTime_desc());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(schedule.getPrice() + "元  "
				+ (schedule.is_accept() ? "自动接单" : "手动接单"));
		return convertView;
	}
}
