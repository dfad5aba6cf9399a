/*
 * Lets a host pick one of their events, choose a date on a calendar and book its lunch, afternoon
 * or dinner slots at a price. onCreateView requests the event list. EventListCallback then binds
 * the first event and calls reloadSchedules, whose ScheduleLoadCallback builds the calendar. Date
 * taps go to DateSelectListener. onClick handles the tabs, slot toggles, the price screen and
 * submission, and BookingCallback answers a submission by reloading. The slot flags, selectMode,
 * selectedDate, selectedScheduleIndex and price are state that these classes read and write
 * directly.
 */
package app.gartavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrovan.CalendarPickerView;
import com.bridalia.common.entity.EventInfo.Schedule;
import com.bridalia.common.gson.Operator;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.HXPreferenceUtils;
import com.bridalia.common.view.TableSchedulePopWindow;
import com.bridalia.youfan.R;
import com.bridalia.youfan.fragment.MainFragmentActivity;
import com.bridalia.youfan.useractivity.TablePriceActivity;
import fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DinnerScheduleFragment extends BaseFragment {
	/**
	 * Total events reported by the server; ScheduleSelectCallback compares it with events.size()
	 * to decide whether another page exists.
	 */
	int eventCount;
	/**
	 * Schedules of the current event, replaced on each load by ScheduleLoadCallback;
	 * selectedScheduleIndex points into it.
	 */
	ArrayList<Schedule> schedules = new ArrayList<Schedule>();
	ArrayList<EventItem> events = new ArrayList<EventItem>();
	private Handler uiHandler = new Handler();
	private Operator apiOperator;
	/**
	 * Event-list page to request; at 1, EventListCallback clears events before adding.
	 */
	int page = 1;
	CalendarPickerView calendarView;
	/**
	 * Index into schedules for the chosen date, or -1 when no schedule matches.
	 */
	int selectedScheduleIndex;
	String selectedDate;
	/**
	 * Tick state of the three slots; submit reads these together with each button's clickable
	 * flag.
	 */
	boolean lunchChecked = false, afternoonChecked = false,
			dinnerChecked = false;
	int selectMode = 0;// 0:手动选择场次，1：自动选择场次
	/**
	 * Price sent on submit, taken from a schedule, from the event, or from TablePriceActivity's
	 * result.
	 */
	String price = "";
	EventItem selectedEvent;

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListeners() {
	}
	

	void bindHeader(EventItem event) {
		FontsUtils.getInstance().setFonts(titleText, event.getTitle());
		FontsUtils.getInstance().setFonts(subtitleText, event.getTitle());
		ImageLoader.getInstance().displayImage(event.getCoverUrl(), coverImage);
		ImageLoader.getInstance().displayImage(event.getCoverUrl(),
				thumbnailImage);
	}

	/**
	 * Resets the slots and tabs to manual mode with nothing ticked, then requests the event's
	 * schedules; the calendar is rebuilt only when ScheduleLoadCallback receives the reply.
	 */
	void reloadSchedules(EventItem event) {
		if(pricePanel.getVisibility() == View.VISIBLE){
			pricePanel.setVisibility(View.GONE);
		}
		lunchButton.setClickable(true);
		afternoonButton.setClickable(true);
		dinnerButton.setClickable(true);
		lunchChecked = false;
		afternoonChecked = false;
		dinnerChecked = false;
		lunchButton.setTextColor(getResources().getColor(R.color.tab_color));
		lunchButton.setBackgroundResource(R.color.white);
		afternoonButton
				.setTextColor(getResources().getColor(R.color.tab_color));
		afternoonButton.setBackgroundResource(R.color.white);
		dinnerButton.setTextColor(getResources().getColor(R.color.tab_color));
		dinnerButton.setBackgroundResource(R.color.white);
		selectMode = 0;
		manualTab.setTextColor(getResources().getColor(R.color.white));
		manualTab.setBackgroundResource(R.drawable.button_red_bg_pressed);
		autoTab.setTextColor(getResources().getColor(R.color.tab_color));
		autoTab.setBackgroundResource(R.color.white);
		Date today = new Date();
		String scheduleLoadUrl = "16/schedules?event_id=" + event.getId() ;
		if (apiOperator == null)
			apiOperator = new Operator();
		apiOperator.operator(scheduleLoadUrl, null, null, null, 0,
				new ScheduleLoadCallback(this, event));
	}

	@ViewInject(R.id.mainContent)
	LinearLayout contentLayout;
	@ViewInject(R.id.bottomPannel)
	RelativeLayout bottomPager;
	@ViewInject(R.id.topPannel)
	RelativeLayout topPager;
	@ViewInject(R.id.calendarContainer)
	LinearLayout calendarContainer;
	@ViewInject(R.id.cover)
	private ImageView coverImage; // 封面
	@ViewInject(R.id.title)
	private TextView titleText; // 标题
	@ViewInject(R.id.thumbnail)
	private ImageView thumbnailImage;
	@ViewInject(R.id.subtitle)
	private TextView subtitleText;
	@ViewInject(R.id.pricePanel)
	LinearLayout pricePanel;
	@ViewInject(R.id.date)
	TextView dateText;
	@ViewInject(R.id.manualTab)
	TextView manualTab;
	@ViewInject(R.id.autoTab)
	TextView autoTab;
	@ViewInject(R.id.lunch)
	TextView lunchButton;
	@ViewInject(R.id.afternoon)
	TextView afternoonButton;
	@ViewInject(R.id.dinner)
	TextView dinnerButton;
	@ViewInject(R.id.price)
	TextView priceText;
	@ViewInject(R.id.submit)
	TextView submitButton;

	/**
	 * Requests the current page of the logged-in host's events; EventListCallback replaces or
	 * appends depending on page.
	 */
	public void initLoadingDialog() {
		String url = "16/hosts/events?host_id="
				+ HXPreferenceUtils.getInstance().getLoginHostId() + "&"
				+ "page=" + page;
		if (apiOperator == null)
			apiOperator = new Operator();
		apiOperator.operator(url, null, null, null, 0,
				new EventListCallback(this));
	}

	/**
	 * Event popup; EventListCallback refreshes it when it is showing.
	 */
	TableSchedulePopWindow schedulePopWindow;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK under code 1000, the price screen, replaces price and its label.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1000:
				price = data.getStringExtra("price");
				priceText.setText("￥" + price);
				break;
			default:
				break;
			}
		}
		
	}

	@Override
	@OnClick({ R.id.topPannel, R.id.bottomPannel, R.id.schedule_clear, R.id.submit,R.id.manualTab,R.id.autoTab,R.id.lunch,R.id.afternoon,R.id.dinner,R.id.price })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.topPannel:
		case R.id.bottomPannel:
			// Every event's selected flag is cleared and a new popup is built on each tap.
			if (events != null && events.size() > 0) {
				for (EventItem event : events) {
					event.setSelected(false);
				}
				schedulePopWindow = new TableSchedulePopWindow(getActivity(),
						events, new ScheduleSelectCallback(this));
				// The cast requires the host activity to be MainFragmentActivity; the popup is
				// centred over its drawer layout.
				MainFragmentActivity activity = (MainFragmentActivity) getActivity();
				schedulePopWindow.showAtLocation(
						activity.drawerLayout,
						Gravity.CENTER, 0, 0);
			}
			break;
		case R.id.schedule_clear:
			calendarView.b();
			// Returns to manual mode with no slots ticked and hides the price panel.
			pricePanel.setVisibility(View.GONE);
			lunchChecked = false;
			afternoonChecked = false;
			dinnerChecked = false;			
			lunchButton
					.setTextColor(getResources().getColor(R.color.tab_color));
			lunchButton.setBackgroundResource(R.color.white);
			afternoonButton.setTextColor(getResources().getColor(
					R.color.tab_color));
			afternoonButton.setBackgroundResource(R.color.white);
			dinnerButton.setTextColor(getResources()
					.getColor(R.color.tab_color));
			dinnerButton.setBackgroundResource(R.color.white);
			lunchButton.setClickable(true);
			afternoonButton.setClickable(true);
			dinnerButton.setClickable(true);
			selectMode = 0;
			manualTab.setTextColor(getResources().getColor(R.color.white));
			manualTab.setBackgroundResource(R.drawable.button_red_bg_pressed);
			autoTab.setTextColor(getResources().getColor(R.color.tab_color));
			autoTab.setBackgroundResource(R.color.white);
			break;
		case R.id.submit:
			// Stays disabled until BookingCallback re-enables it, whatever the outcome.
			submitButton.setClickable(false);
			String schedule = "";
			// Manual mode joins the ticked, clickable slots as 1 lunch, 2 afternoon, 3 dinner. For
			// example, lunch and dinner give "1,3" once the trailing comma is cut, and nothing
			// ticked leaves "". Auto mode sends "1,2,3".
			if (selectMode == 0) {
				if (lunchButton.isClickable()) {
					if (lunchChecked)
						schedule = schedule + "1" + ",";
				}
				if (afternoonButton.isClickable()) {
					if (afternoonChecked)
						schedule = schedule + "2" + ",";
				}
				if (dinnerButton.isClickable()) {
					if (dinnerChecked)
						schedule = schedule + "3" + ",";
				}
				if(!schedule.equals("")){
					schedule = schedule.substring(0, schedule.length() - 1);
				}				
			} else {
				schedule = "1,2,3";
			}
			
			// selectMode is sent as is_accept, either "0" or "1".
			submitBooking(selectedEvent.getId(), selectedDate, schedule, price,
					selectMode + "");
			break;
		case R.id.manualTab:
			// Re-enables the slot buttons and price label that the auto tab disabled.
			selectMode = 0;
			manualTab.setTextColor(getResources().getColor(R.color.white));
			manualTab.setBackgroundResource(R.drawable.button_red_bg_pressed);
			autoTab.setTextColor(getResources().getColor(R.color.tab_color));
			autoTab.setBackgroundResource(R.color.white);
			lunchButton.setClickable(true);
			afternoonButton.setClickable(true);
			dinnerButton.setClickable(true);
			priceText.setClickable(true);
			// Ticks the slots whose status is 0 or 2 by simulated clicks. Each click toggles the
			// slot, so only slots not already ticked are clicked.
			if (selectedScheduleIndex != -1) {
				Schedule s = (Schedule) schedules.get(selectedScheduleIndex);
				if ((s.getLunch_status() == 2 || s.getLunch_status() == 0) && !lunchChecked)
					lunchButton.performClick();
				if ((s.getAfternoon_status() == 2 || s.getAfternoon_status() == 0) && !afternoonChecked)
					afternoonButton.performClick();
				if ((s.getDinner_status() == 2 || s.getDinner_status() == 0) && !dinnerChecked)
					dinnerButton.performClick();
			}
			break;
		case R.id.autoTab:
			// Auto mode unticks and disables every slot and the price label, so submit ignores
			// slot ticks.
			selectMode = 1;
			manualTab.setTextColor(getResources().getColor(R.color.tab_color));
			manualTab.setBackgroundResource(R.color.white);
			autoTab.setTextColor(getResources().getColor(R.color.white));
			autoTab.setBackgroundResource(R.drawable.corner_view_right);
			lunchButton
					.setTextColor(getResources().getColor(R.color.tab_color));
			lunchButton.setBackgroundResource(R.color.white);
			afternoonButton.setTextColor(getResources().getColor(R.color.tab_color));
			afternoonButton.setBackgroundResource(R.color.white);
			dinnerButton.setTextColor(getResources().getColor(R.color.tab_color));
			dinnerButton.setBackgroundResource(R.color.white);
			lunchChecked = false;
			afternoonChecked = false;
			dinnerChecked = false;
			lunchButton.setClickable(false);
			afternoonButton.setClickable(false);
			dinnerButton.setClickable(false);
			priceText.setClickable(false);
			break;
		case R.id.lunch:
			// Each slot click toggles its flag and colours, which is why manualTab clicks only
			// unticked slots.
			if(!lunchChecked){
				lunchChecked = true;
				lunchButton.setTextColor(getResources().getColor(R.color.white));
				lunchButton.setBackgroundResource(R.drawable.button_red_bg_pressed);
			}else{
				lunchChecked = false;
				lunchButton.setTextColor(getResources().getColor(R.color.tab_color));
				lunchButton.setBackgroundResource(R.color.white);
			}
			break;
		case R.id.afternoon:
			if(!afternoonChecked){
				afternoonChecked = true;
				afternoonButton.setTextColor(getResources().getColor(R.color.white));
				afternoonButton.setBackgroundResource(R.color.sort_text_selected);
			}else{
				afternoonChecked = false;
				afternoonButton.setTextColor(getResources().getColor(R.color.tab_color));
				afternoonButton.setBackgroundResource(R.color.white);
			}
			break;
		case R.id.dinner:
			if(!dinnerChecked){
				dinnerChecked = true;
				dinnerButton.setTextColor(getResources().getColor(R.color.white));
				dinnerButton.setBackgroundResource(R.drawable.corner_view_right);
			}else{
				dinnerChecked = false;
				dinnerButton.setTextColor(getResources().getColor(R.color.tab_color));
				dinnerButton.setBackgroundResource(R.color.white);
			}
			break;
		case R.id.price:
			// Opens the price editor with the current price; onActivityResult reads the new price
			// back under code 1000.
			Intent intent = new Intent(getActivity(),TablePriceActivity.class);
			intent.putExtra("price", price);
			startActivityForResult(intent, 1000);
			break;
			default:break;
		}
	}

	/**
	 * Sends the booking fields in a map to 16/schedules with mode 1, where reads use 0;
	 * BookingCallback handles the reply.
	 */
	private void submitBooking(String event_id, String date, String schedule,
			String price, String is_accept) {
		Map params = new HashMap();
		params.put("event_id", event_id);
		params.put("date", date);
		params.put("start_time", schedule);
		params.put("price", price);
		params.put("is_accept", is_accept);
		apiOperator.operator("16/schedules", params, null, null,
				1, new BookingCallback(this));
	}

	/**
	 * Linear search comparing the first ten characters of each schedule's dinner date with those
	 * of date. It returns the first match or -1. Both strings need at least ten characters, or
	 * substring throws.
	 */
	int findScheduleIndex(String date) {
		for (int i = 0; i < schedules.size(); i++) {
			Schedule schedule = (Schedule) schedules.get(i);

			if (schedule.getDinner_date().substring(0, 10)
					.equals(date.substring(0, 10)))
				return i;
		}
		return -1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation, view injection and operator creation happen only when no view exists yet.
		View view = getView();
		if (view == null) {
			// Inflate the layout for this fragment
			view = inflater.inflate(R.layout.activity_gartavik_schedule,
					container, false);
			ViewUtils.inject(this, view);
			apiOperator = new Operator();
		}

		// A reused view may still be attached to its old parent; detaching it lets it be added
		// again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		setRootView(view);
		super.onCreateView(inflater, container, savedInstanceState);
		// Each call requests the event list again, using the current page.
		initLoadingDialog();
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
