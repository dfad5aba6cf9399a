/*
 * Date picker built on ListView that scrolls month by month. init() fills two index-aligned lists,
 * monthTitles and months (each month a list of seven-day weeks of MonthCellDescriptor), and
 * MonthAdapter reads them to draw one list row per month. Taps come back through CellClickListener
 * to onCellClicked, which keeps a single selectedCell, redraws, and reports to the k_2 listener.
 * selectDate() selects without a callback, and b() clears the selection with a callback. Running
 * init() again drops the old selection and all cells.
 */
package com.lanrovan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 日历选择控件：从起始日所在的月到结束日前一天所在的月逐月排列(每月一行)，月内按周排成日期网格。
 * 起始日(含)到结束日(不含)之间的日期可以点选(单选)；a()传入的日期标出(高亮)。
 * 选中、取消选中通过k_2回调。
 */
public class CalendarPickerView extends ListView {

    final List<String> monthTitles = new ArrayList<String>();
    /**
     * Nesting is month, then week, then seven days. Weeks start on the locale's first weekday and
     * are padded with days from the neighbouring months.
     */
    final List<List<List<MonthCellDescriptor>>> months = new ArrayList<List<List<MonthCellDescriptor>>>();
    final MonthAdapter adapter;
    MonthCellDescriptor selectedCell;
    private k_2 listener;
    /**
     * Compares dates by calendar day alone; the time of day never affects a match.
     */
    private final SimpleDateFormat dayKey = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    private final SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy年M月", Locale.CHINA);

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        adapter = new MonthAdapter(this);
        setAdapter(adapter);
    }

    /**
     * 初始化日历，范围内的每一天都可选，highlightedDates(可为null)标出
     */
    public FluentInitializer a(Date minDate, Date maxDate, Collection<Date> highlightedDates) {
        // init gets null for the selectable days, so every in-range day can be picked;
        // highlighting is added afterwards.
        FluentInitializer init = init(minDate, maxDate, null);
        return highlightedDates == null ? init : init.b(highlightedDates);
    }

    /**
     * 初始化日历，selectableDates为null时范围内的每一天都可选，否则只有列表里的日期可选
     */
    FluentInitializer init(Date minDate, Date maxDate, Collection<Date> selectableDates) {
        // Keys are yyyyMMdd strings, so the time of day in the passed dates does not matter.
        Set<String> keys = selectableDates == null ? null : keysOf(selectableDates);
        Calendar minCal = midnight(minDate);
        Calendar maxCal = midnight(maxDate);
        Calendar today = midnight(new Date());
        // 结束日不算在内：结束日是某月1号时不显示那个月
        Calendar last = (Calendar) maxCal.clone();
        // Stepping back one minute from midnight lands on the previous day. For example, max 1 Mar
        // 00:00 gives last = end of February, so March is not listed.
        last.add(Calendar.MINUTE, -1);

        monthTitles.clear();
        months.clear();
        // The old cells are thrown away below, so a kept reference would point at a cell that is
        // no longer shown.
        selectedCell = null;
        Calendar month = (Calendar) minCal.clone();
        // Must be the 1st, because buildMonth works out the weekday offset of the first grid day
        // from this date.
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Runs through every month from min's month to last's month inclusive, comparing year and
        // then month. For example, min 15 Jan and max 1 Mar give January and February. If last
        // falls before min's month, no months are added.
        while (month.get(Calendar.YEAR) < last.get(Calendar.YEAR)
                || (month.get(Calendar.YEAR) == last.get(Calendar.YEAR) && month.get(Calendar.MONTH) <= last.get(Calendar.MONTH))) {
            monthTitles.add(titleFormat.format(month.getTime()));
            months.add(buildMonth(month, minCal, maxCal, today, keys));
            month.add(Calendar.MONTH, 1);
        }
        // The adapter reads months directly, so it has to be told whenever these lists change.
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void setOnDateSelectedListener(k_2 listener) {
        this.listener = listener;
    }

    public Date getSelectedDate() {
        return selectedCell == null ? null : selectedCell.getDate();
    }

    /**
     * 清除选中的日期
     */
    public void b() {
        // Nothing is selected means no change and no callback.
        if (selectedCell != null) {
            MonthCellDescriptor old = selectedCell;
            old.setSelected(false);
            selectedCell = null;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                // The listener receives the date that was just deselected.
                listener.b(old.getDate());
            }
        }
    }

    void onCellClicked(MonthCellDescriptor cell) {
        // Taps on days that are out of range, not in the key set, or in another month are ignored.
        if (!cell.isSelectable()) {
            return;
        }
        MonthCellDescriptor old = selectedCell;
        if (old != null) {
            old.setSelected(false);
        }
        cell.setSelected(true);
        selectedCell = cell;
        adapter.notifyDataSetChanged();
        if (listener != null) {
            // The previous day's deselect callback always comes before the new select. Tapping the
            // selected day again reports b and then a for the same date.
            if (old != null) {
                listener.b(old.getDate());
            }
            listener.a(cell.getDate());
        }
    }

    /**
     * 选中某天(不回调)，并滚动到它所在的月；不可选的日期不处理
     */
    void selectDate(Date date) {
        // Scans every cell, and the first selectable cell on the same calendar day wins. If no
        // selectable day matches, the current selection stays as it is.
        String key = dayKey.format(date);
        for (int m = 0; m < months.size(); m++) {
            for (List<MonthCellDescriptor> week : months.get(m)) {
                for (MonthCellDescriptor cell : week) {
                    if (cell.isSelectable() && key.equals(dayKey.format(cell.getDate()))) {
                        if (selectedCell != null) {
                            selectedCell.setSelected(false);
                        }
                        cell.setSelected(true);
                        selectedCell = cell;
                        adapter.notifyDataSetChanged();
                        // Scrolls the list to row m, the month that holds the date.
                        setSelection(m);
                        return;
                    }
                }
            }
        }
    }

    private List<List<MonthCellDescriptor>> buildMonth(Calendar month, Calendar minCal, Calendar maxCal,
            Calendar today, Set<String> keys) {
        List<List<MonthCellDescriptor>> weeks = new ArrayList<List<MonthCellDescriptor>>();
        Calendar cal = (Calendar) month.clone();
        // Days to step back from the 1st to the first day of its week. For example, with Sunday
        // first (1) and the 1st on a Wednesday (4), the offset is 3. With Monday first (2) and the
        // 1st on a Sunday (1), the offset is -1, giving a step back of -(-1)-7 = -6 days.
        int offset = cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek();
        cal.add(Calendar.DATE, offset < 0 ? -offset - 7 : -offset);
        String todayKey = dayKey.format(today.getTime());
        // Keeps adding weeks until the next week starts outside this month. A month whose last day
        // ends a week gets no trailing padding week.
        do {
            List<MonthCellDescriptor> week = new ArrayList<MonthCellDescriptor>();
            for (int i = 0; i < 7; i++) {
                Date date = cal.getTime();
                boolean currentMonth = cal.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                // A day is selectable only if it is in this month, on or after min, strictly
                // before max, and in keys when a key set was given.
                boolean selectable = currentMonth && !date.before(minCal.getTime()) && date.before(maxCal.getTime())
                        && (keys == null || keys.contains(dayKey.format(date)));
                week.add(new MonthCellDescriptor(date, currentMonth, selectable, false,
                        todayKey.equals(dayKey.format(date)), false, cal.get(Calendar.DAY_OF_MONTH),
                        MonthCellDescriptor.RangeState.NONE));
                cal.add(Calendar.DATE, 1);
            }
            weeks.add(week);
        } while (cal.get(Calendar.MONTH) == month.get(Calendar.MONTH));
        return weeks;
    }

    private Set<String> keysOf(Collection<Date> dates) {
        Set<String> keys = new HashSet<String>();
        for (Date date : dates) {
            keys.add(dayKey.format(date));
        }
        return keys;
    }

    private static Calendar midnight(Date date) {
        // Uses the default time zone and locale.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    /**
     * a()之后的进一步设置
     */
    public class FluentInitializer {

        /**
         * 标出这些日期(高亮显示)
         */
        public FluentInitializer b(Collection<Date> dates) {
            // Only current-month cells are marked, so a date also shown as padding in a
            // neighbouring month is highlighted only in its own month. Dates outside the range are
            // ignored.
            Set<String> keys = keysOf(dates);
            for (List<List<MonthCellDescriptor>> month : months) {
                for (List<MonthCellDescriptor> week : month) {
                    for (MonthCellDescriptor cell : week) {
                        if (cell.isCurrentMonth() && keys.contains(dayKey.format(cell.getDate()))) {
                            cell.setHighlighted(true);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            return this;
        }
    }
}
