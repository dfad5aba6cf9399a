/*
 * Loads the table schedule for TableScheduleActivity and turns it into a calendar picker. On
 * status 0 it replaces the activity's schedules list, sorts dates from today onward into available
 * and closed lists by slot status, and builds a CalendarPickerView over a limited range with the
 * available dates marked. It then attaches a CalendarDateListener that reads the same schedules
 * and swaps the picker into scheduleLayout. Other statuses show the server's msg; parse errors,
 * failed and error show a failure toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.lanrovan.CalendarPickerView;
import com.bridalia.common.entity.EventInfo;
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

class ScheduleCallback implements  OperatorCallback{
    final TableScheduleActivity activity;

    ScheduleCallback(TableScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List result) {
        String response = (String) result.get(0);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (0 == jsonObject.getInt("status")) {
                JSONArray array = jsonObject.getJSONObject("result").getJSONArray("schedules");
                // Clearing first makes the list match this response alone, and
                // CalendarDateListener later looks days up in this same list.
                activity.schedules.clear();
                for (int i = 0; i < array.length(); i++) {
                    EventInfo.Schedule schedule = new EventInfo.Schedule(array.optJSONObject(i));
                    activity.schedules.add(schedule);
                }

                // 今天及以后的日期：有时段状态为2的归入closeList，否则有时段状态为0的归入availableList
                ArrayList availableList = new ArrayList();
                ArrayList closeList = new ArrayList();
                Date today = DateUtil.startOfToday();
                for (EventInfo.Schedule s2 : activity.schedules) {

                    // Compared against the start of today.
                    if (!DateUtil.parseUnify(s2.getDinner_date()).before(today) ) {
                        // A status of 2 in any slot wins over 0. A day with lunch 0 and dinner 2
                        // is closed, not available, and a day with every slot at 1 lands in
                        // neither list.
                        if (s2.getLunch_status() == 2 || s2.getAfternoon_status() == 2 || s2.getDinner_status() == 2) {
                            closeList.add(DateUtil.parseUnify(s2.getDinner_date()));
                        } else if (s2.getLunch_status() == 0 || s2.getAfternoon_status() == 0 || s2.getDinner_status() == 0) {
                            availableList.add(DateUtil.parseUnify(s2.getDinner_date()));
                        }
                    }
                }
                // 日历范围截止到两个月后那个月的第一天
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.add(Calendar.MONTH, 2);
                // getActualMinimum of DAY_OF_MONTH is 1, and the time of day stays at the current
                // time. The month is added before the day is reset, so on 31 December Calendar
                // first clamps to the end of February and then moves to 1 February.
                endCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                // A new picker is built on each successful load, and removeAllViews below drops
                // the previous one before it is added.
                CalendarPickerView calendar = new CalendarPickerView(activity.hostActivity,null);
                // The range runs from the start of today to the first day of the month two months ahead. For
                // example, on 15 March the end is 1 May. Only availableList is passed to the
                // picker.
                calendar.a(today, endCalendar.getTime(), null).b(availableList);

                // 日期点击事件
                calendar.setOnDateSelectedListener(new CalendarDateListener(this,calendar));
                // 添加日期到布局页面
                activity.scheduleLayout.removeAllViews();
                activity.scheduleLayout.addView(calendar);
            } else {
                String msg = jsonObject.getString("msg");
                ToastUtil.show(activity.hostActivity, msg);
            }

        } catch (JSONException e) {
            // JSON errors, including a missing result or schedules key, end here with the generic
            // failure toast and leave the layout as it was.
            ToastUtil.show(activity.hostActivity, "获取数据失败");
            e.printStackTrace();
        }

    }

    @Override
    public void failed() {
        ToastUtil.show(activity.hostActivity, "获取数据失败");
    }

    @Override
    public void error() {
        ToastUtil.show(activity.hostActivity, "获取数据失败");
    }
}
