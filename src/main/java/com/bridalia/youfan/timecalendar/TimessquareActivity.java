/*
 * Lets the user pick a day and a meal slot for an event. findViews inflates the layout, injects
 * the views and loads dinnerParty, which initView and every listener read. initView limits the
 * calendar to schedule dates with an open slot, preselects the first such schedule and builds its
 * slot buttons. The option and date listeners write timeStatus and selectIndex, which the confirm
 * button hands back.
 */
package com.bridalia.youfan.timecalendar;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanrovan.TableCalendarPickerView;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.entity.EventInfo.Schedule;
import com.bridalia.common.util.DateUtil;
import com.bridalia.common.util.DementionUtil;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.view.FlowLayout;
import com.bridalia.youfan.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and meal slot for the EventInfo passed as the "dinnerParty" extra. It returns
 * timeStatus and selectIndex, or RESULT_CANCELED.
 */
public class TimessquareActivity extends BaseActivity {

	@ViewInject(R.id.time_calendar)
	TableCalendarPickerView calendarView;
	@ViewInject(R.id.time_choice_flowlayout)
	private FlowLayout flowLayout;
	/**
	 * 0 means no slot chosen; the lunch, afternoon and dinner listeners set 1, 2 and 3.
	 */
	int timeStatus = 0;
	/**
	 * Position in dinnerParty's schedule list of the shown day, or -1 when no day matched.
	 */
	int selectIndex = -1;
	EventInfo dinnerParty;
	private Activity activity;

	/**
	 * Linear scan comparing the first ten characters of each schedule's dinner_date with those of
	 * date, returning the first match or -1. Both strings need at least ten characters, or
	 * substring throws.
	 */
	int findScheduleIndex(String date) {
		int index = -1;
		for (int i = 0; i < dinnerParty.getSchedules().size(); i++) {
			Schedule schedule = dinnerParty.getSchedules().get(i);
			String tmpDate = schedule.getDinner_date().substring(0, 10);
			if (tmpDate.equals(date.substring(0, 10))) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Rebuilds the flow layout with one button per slot whose status is 0, in lunch, afternoon,
	 * dinner order. When at least one exists, the first is clicked through performClick so its
	 * listener sets timeStatus.
	 */
	void showMealOptions(Schedule schedule) {
		if (schedule == null) {
			return;
		}
		flowLayout.removeAllViews();
		ArrayList<TextView> mealViews = new ArrayList<TextView>();
		int screenWidth = DementionUtil.getScreenWidthInPx(activity);
		// Two buttons per row around three gaps: a 1080 px screen with a 20 px gap gives (1080 -
		// 60) / 2 = 510 px each.
		int tmpWidth = (screenWidth - 3 * getResources().getDimensionPixelOffset(R.dimen.party_item_distance)) / 2;
		int tmpHeight = getResources().getDimensionPixelOffset(R.dimen.party_item_height);

		if (schedule.getLunch_status() == 0) {
			TextView mealView = new TextView(activity);
			mealView.setWidth(tmpWidth);
			mealView.setHeight(tmpHeight);
			mealView.setGravity(Gravity.CENTER);
			mealView.setTextSize(14);
			FontsUtils.getInstance().setFonts(mealView, "午餐 中午 12:00");
			mealView.setBackgroundResource(R.drawable.party_item_selector);
			mealView.setTextColor(getResources().getColor(R.color.main_orange));
			mealView.setOnClickListener(new LunchOptionClickListener(this, mealViews, mealView));
			mealViews.add(mealView);
			flowLayout.addView(mealView);
		}
		if (schedule.getAfternoon_status() == 0) {
			TextView mealView = new TextView(activity);
			mealView.setWidth(tmpWidth);
			mealView.setHeight(tmpHeight);
			mealView.setGravity(Gravity.CENTER);
			mealView.setTextSize(14);
			FontsUtils.getInstance().setFonts(mealView, "下午茶 下午 2:00");
			mealView.setBackgroundResource(R.drawable.party_item_selector);
			mealView.setTextColor(getResources().getColor(R.color.main_orange));
			mealView.setOnClickListener(new AfternoonOptionClickListener(this, mealViews, mealView));
			mealViews.add(mealView);
			flowLayout.addView(mealView);
		}
		if (schedule.getDinner_status() == 0) {
			TextView mealView = new TextView(activity);
			mealView.setWidth(tmpWidth);
			mealView.setHeight(tmpHeight);
			mealView.setGravity(Gravity.CENTER);
			mealView.setTextSize(14);
			FontsUtils.getInstance().setFonts(mealView, "晚餐 晚上 6:00");
			mealView.setBackgroundResource(R.drawable.party_item_selector);
			mealView.setTextColor(getResources().getColor(R.color.main_orange));
			mealView.setOnClickListener(new DinnerOptionClickListener(this, mealViews, mealView));
			mealViews.add(mealView);
			flowLayout.addView(mealView);
		}
		if (mealViews.size() > 0) {
			mealViews.get(0).performClick();
		}
	}

	@Override
	protected void findViews() {
		activity = this;
		setContentView(R.layout.ft_timessqure);
		ViewUtils.inject(this);
		setTitleContent(R.drawable.bar_tab_back, "选择日期", View.GONE);

		// The intent must carry this extra, as initView and findScheduleIndex use its schedules
		// without a null check.
		dinnerParty = (EventInfo) getIntent().getSerializableExtra("dinnerParty");
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void initView() {
		ArrayList<Calendar> calenders = new ArrayList<Calendar>();
		Date today = new Date();
		Calendar nextYear = Calendar.getInstance();
		// The upper bound becomes the current time of day on the first day of the month two months
		// ahead; later schedule dates are skipped.
		nextYear.add(Calendar.MONTH, 2);
		nextYear.set(Calendar.DAY_OF_MONTH, nextYear.getActualMinimum(Calendar.DAY_OF_MONTH));

		for (Schedule schedule : dinnerParty.getSchedules()) {
			Date date = DateUtil.parseUnify(schedule.getDinner_date());
			// today holds the current time, so a schedule for today whose parsed time is earlier
			// than now is left out.
			if (!date.before(today) && !date.after(nextYear.getTime())) {
				if (schedule.getLunch_status() == 0 || schedule.getAfternoon_status() == 0 || schedule.getDinner_status() == 0) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(DateUtil.parseUnify(schedule.getDinner_date()));
					calenders.add(calendar);
				}
			}
		}

		if (calenders.size() > 0) {
			String date = DateUtil.format(calenders.get(0).getTime());
			selectIndex = findScheduleIndex(date.substring(0, 10));
			showMealOptions(dinnerParty.getSchedules().get(selectIndex));
		}

		calendarView.a(calenders, today, nextYear.getTime());

		calendarView.setOnDateSelectedListener(new DateSelectedListener(this));
		if (calenders.size() > 0) {
			calendarView.a(calenders.get(0).getTime());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.t_title_backbtn:
			finish();
			break;
		}
	}

	@OnClick(R.id.time_btn_start_query)
	public void testTextViewClick(View v) {
		switch (v.getId()) {
		case R.id.time_btn_start_query:
			if (timeStatus == 0 || selectIndex == -1) {
				setResult(RESULT_CANCELED);
				finish();
				return;
			}
			Intent data = new Intent();
			data.putExtra("timeStatus", timeStatus);
			data.putExtra("selectIndex", selectIndex);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}

}
