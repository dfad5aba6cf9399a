/*
 * Draws each month row of CalendarPickerView from the picker's monthTitles and months lists: a
 * title, a weekday header and one row per week, all built in code. A new view is built on every
 * getView call, so convertView is never reused. Each in-month day gets a CellClickListener
 * pointing back to the picker, and padding days stay blank.
 */
package com.lanrovan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

/**
 * 日历的每一行是一个月：月份标题、星期行和日期网格
 */
class MonthAdapter extends BaseAdapter {
    /**
     * Indexed 1 to 7 like Calendar.DAY_OF_WEEK, with Sunday as 1; slot 0 is never used.
     */
    private static final String[] WEEK_DAYS = { "", "日", "一", "二", "三", "四", "五", "六" };
    private static final int COLOR_TEXT = 0xff333333;
    private static final int COLOR_DISABLED = 0xffcccccc;
    private static final int COLOR_HIGHLIGHT = 0xffff6c00;

    final CalendarPickerView picker;

    MonthAdapter(CalendarPickerView picker) {
        this.picker = picker;
    }

    @Override
    public int getCount() {
        return picker.months.size();
    }

    @Override
    public Object getItem(int position) {
        return picker.months.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // 40dp converted to pixels; at density 2.0 this is 80px for the title and for every cell.
        int cellHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout monthView = new LinearLayout(context);
        monthView.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(COLOR_TEXT);
        title.setTextSize(16);
        title.setHeight(cellHeight);
        title.setText(picker.monthTitles.get(position));
        monthView.addView(title);

        LinearLayout header = newRow(context);
        // The header order matches buildMonth, which also takes the first weekday from a
        // default-locale Calendar.
        int firstDay = Calendar.getInstance().getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            TextView day = newCell(context, cellHeight);
            // Maps column i to a weekday from 1 to 7. With Monday first (2): i=0 gives (1+0)%7+1 =
            // 2, which is 一, and i=6 gives (1+6)%7+1 = 1, which is 日.
            day.setText(WEEK_DAYS[(firstDay - 1 + i) % 7 + 1]);
            day.setTextColor(COLOR_DISABLED);
            header.addView(day);
        }
        monthView.addView(header);

        for (List<MonthCellDescriptor> week : picker.months.get(position)) {
            LinearLayout row = newRow(context);
            for (MonthCellDescriptor cell : week) {
                TextView day = newCell(context, cellHeight);
                if (cell.isCurrentMonth()) {
                    day.setText(String.valueOf(cell.getValue()));
                    // Selected takes priority over disabled and over highlighted, and a highlight
                    // only shows on selectable days.
                    if (cell.isSelected()) {
                        day.setTextColor(Color.WHITE);
                        day.setBackgroundColor(COLOR_HIGHLIGHT);
                    } else if (!cell.isSelectable()) {
                        day.setTextColor(COLOR_DISABLED);
                    } else {
                        day.setTextColor(cell.isHighlighted() ? COLOR_HIGHLIGHT : COLOR_TEXT);
                    }
                    if (cell.isToday()) {
                        day.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    // Non-selectable days get a listener too; onCellClicked ignores their taps.
                    day.setOnClickListener(new CellClickListener(picker, cell));
                }
                row.addView(day);
            }
            monthView.addView(row);
        }
        return monthView;
    }

    private LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView newCell(Context context, int height) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(14);
        // Zero width with weight 1 splits each row into seven equal columns.
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1));
        return cell;
    }
}
