/*
 * Applies calendar date events to the fragment, which it reaches through the ScheduleLoadCallback
 * that created it. a() stores and shows the date, finds its schedule, sets the price and the mode
 * tab from it, and reveals the price panel. b() clears the date and resets the slot buttons and
 * tabs to manual mode with nothing ticked.
 */
package app.gartavik;

import android.view.View;

import com.lanrovan.k_2;
import com.bridalia.common.entity.EventInfo.Schedule;
import com.bridalia.common.util.DateUtil;
import com.bridalia.youfan.R;

import java.util.Date;

class DateSelectListener implements k_2 {
	final ScheduleLoadCallback loader;

	DateSelectListener(ScheduleLoadCallback loader) {
		this.loader = loader;
	}

	@Override
	public void a(Date date) {
		// Keeps only the first ten characters of the formatted date, the same prefix that
		// findScheduleIndex compares against each schedule's dinner date.
		loader.fragment.selectedDate = DateUtil.format(date).substring(0, 10);
		loader.fragment.dateText.setText(loader.fragment.selectedDate);

		int i = loader.fragment.findScheduleIndex(DateUtil.format(date)
				.substring(0, 10));
		loader.fragment.selectedScheduleIndex = i;
		// When a schedule matches, its dinner price is used. The auto tab is clicked only when all
		// three slot statuses are 1; otherwise the manual tab click ticks the slots whose status
		// is 0 or 2.
		if (i != -1) {
			Schedule s = (Schedule) loader.fragment.schedules.get(i);
			loader.fragment.price = s.getDinner_price();
			loader.fragment.priceText.setText("￥" + loader.fragment.price);
			if ((s.getLunch_status() == 1) && (s.getAfternoon_status() == 1) && (s.getDinner_status() == 1))
				loader.fragment.autoTab.performClick();
			else
				loader.fragment.manualTab.performClick();
		} else {
			// When no schedule exists for the date, the booking falls back to auto mode and the
			// event's own price.
			loader.fragment.autoTab.performClick();
			loader.fragment.price = loader.event.getPrice();
			loader.fragment.priceText.setText("￥" + loader.event.getPrice());
		}
		if(loader.fragment.pricePanel.getVisibility() == View.GONE){
			loader.fragment.pricePanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void b(Date date) {
		loader.fragment.selectedDate = "";
		loader.fragment.lunchChecked = false;
		loader.fragment.afternoonChecked = false;
		loader.fragment.dinnerChecked = false;
		loader.fragment.lunchButton.setTextColor(loader.fragment.getResources().getColor(R.color.tab_color));
		loader.fragment.lunchButton.setBackgroundResource(R.color.white);
		loader.fragment.afternoonButton.setTextColor(loader.fragment.getResources().getColor(R.color.tab_color));
		loader.fragment.afternoonButton.setBackgroundResource(R.color.white);
		loader.fragment.dinnerButton.setTextColor(loader.fragment.getResources().getColor(R.color.tab_color));
		loader.fragment.dinnerButton.setBackgroundResource(R.color.white);
		loader.fragment.lunchButton.setClickable(true);
		loader.fragment.afternoonButton.setClickable(true);
		loader.fragment.dinnerButton.setClickable(true);
		loader.fragment.selectMode = 0;
		loader.fragment.manualTab.setTextColor(loader.fragment.getResources().getColor(R.color.white));
		loader.fragment.manualTab.setBackgroundResource(R.drawable.button_red_bg_pressed);
		loader.fragment.autoTab.setTextColor(loader.fragment.getResources().getColor(R.color.tab_color));
		loader.fragment.autoTab.setBackgroundResource(R.color.white);
	}
}
