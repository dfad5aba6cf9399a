/*
 * Shows a full-screen popup whose single ListView lists either an event's schedule days or the
 * time slots of the chosen day, and reports picks through EventDatePopCallBack. initDayView and
 * initTimeView each install their own adapter and click handler on the same list, so the last one
 * called decides what a tap means. initTimeView reads selectedSchedule, which initDayView fills
 * with the first day when none was passed, so with a null schedule initDayView must run first.
 * setViewY then sizes the list and places it above or below a given anchor view.
 */
package com.bridalia.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import adapters.ScheduleDateAdapter;
import adapters.TimeSlotAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.common.entity.EventInfo.Schedule;
import com.bridalia.common.entity.EventInfo.Time;

import java.util.List;

public class EventDatePopWindow extends PopupWindow {
    private Context context;
    private View mMenuView;
    /**
     * Filled by ViewUtils.inject in the constructor; it is null before that call.
     */
    @ViewInject(R.id.list)
    private ListView mList;
    ScheduleDateAdapter mDayAdapter;
    TimeSlotAdapter mTimeAdapter;
    public EventDatePopCallBack callBack;
    private List dayList;
    private List time;
    Schedule selectedSchedule;
    /**
     * Upper limit, in pixels, for the list height set in setViewY.
     */
    private int height;

    public EventDatePopWindow(Context context,
                              EventDatePopCallBack callBack, Schedule selectedSchedule) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.widget_event_select_popupwindow, null);
        this.setContentView(mMenuView);
        ViewUtils.inject(this, mMenuView);
        this.callBack = callBack;
        this.selectedSchedule = selectedSchedule;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.black_a0));
        this.setBackgroundDrawable(dw);
        // Any touch that reaches the root view dismisses the popup.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        height = context.getResources().getDimensionPixelOffset(R.dimen.dimen_250);
    }

    public void initDayView(List dayList) {
        this.dayList = dayList;
        // The first call builds the adapter and marks the given schedule, or the first day if none
        // was given; an empty list makes get(0) throw. Later calls reuse the adapter and swap in
        // the new items.
        if (mDayAdapter == null) {
            mDayAdapter = new ScheduleDateAdapter(
                    this.dayList, (Activity) context, mList);
            if (selectedSchedule == null) {
                selectedSchedule = (Schedule) this.dayList.get(0);
            }
            mDayAdapter.setSelectedDate(selectedSchedule.getFormat_date());
            mList.setAdapter(mDayAdapter);
        } else {
            mList.setAdapter(mDayAdapter);
            mDayAdapter.setItems(dayList, true);
        }
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Schedule schedule = (Schedule) parent.getAdapter().getItem(position);
                // Only a different day is reported, and the time selection is then cleared because
                // it belonged to the old day. The popup closes either way.
                if (selectedSchedule != null && !selectedSchedule.equals(schedule)) {
                    mDayAdapter.setSelectedDate(schedule.getFormat_date());
                    callBack.day(schedule);
                    mDayAdapter.notifyDataSetChanged();
                    selectedSchedule = schedule;
                    if (mTimeAdapter != null) {
                        mTimeAdapter.setSelectedTime("");
                    }
                }
                dismiss();
            }
        });
    }

    public void initTimeView() {
        time = selectedSchedule.getTimes();
        // On first use the first time slot is marked, so an empty times list throws here.
        if (mTimeAdapter == null) {
            mTimeAdapter = new TimeSlotAdapter(time, (Activity) context, mList);
            mTimeAdapter.setSelectedTime(((Time) time.get(0)).getTime());
            mList.setAdapter(mTimeAdapter);
            mTimeAdapter.notifyDataSetChanged();
        } else {
            mList.setAdapter(mTimeAdapter);
            mTimeAdapter.setItems(time, true);
        }
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Time time = (Time) parent.getAdapter().getItem(position);
                mTimeAdapter.setSelectedTime(time.getTime());
                // Unlike the day list, a time is reported even when it is already selected.
                callBack.time(time);
                mTimeAdapter.notifyDataSetChanged();
                dismiss();
            }
        });
    }

    public interface EventDatePopCallBack {
        public void day(Schedule schedule);

        public void time(Time time);
    }

    /**
     * Sums the measured item heights plus one divider between each pair and caps the result at
     * height: four items of 100 px with 2 px dividers give 406. If the anchor's top in the window
     * is at least that height plus 10, the list sits above the anchor, otherwise it starts at the
     * anchor's top: y 600 gives a top margin of 194, and y 300 gives a margin of 300.
     */
    public void setViewY(View v) {
        ListAdapter listAdapter = mList.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, mList);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // The cast requires the list's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mList.getLayoutParams();
        int divider = mList.getDividerHeight();
        params.height = totalHeight + divider * (listAdapter.getCount() - 1);
        if (params.height > height) {
            params.height = height;
        }
        int[] position = new int[2];
        v.getLocationInWindow(position);
        int y = position[1];
        if (y >= params.height + 10) {
            y = y - params.height;
            mList.setBackgroundResource(R.drawable.l_shadow_left);
        } else {
            mList.setBackgroundResource(R.drawable.l_shadow_right);
        }
        params.setMargins(0, y, 0, 0);
        mList.setLayoutParams(params);
    }
}
