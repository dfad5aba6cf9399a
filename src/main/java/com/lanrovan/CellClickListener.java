/*
 * Tap handler for one day cell; it hands that cell back to the picker's onCellClicked.
 */
package com.lanrovan;

import android.view.View;

/**
 * 点击日历中的某一天
 */
class CellClickListener implements View.OnClickListener {
    final CalendarPickerView picker;
    final MonthCellDescriptor cell;

    CellClickListener(CalendarPickerView picker, MonthCellDescriptor cell) {
        this.picker = picker;
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        picker.onCellClicked(cell);
    }
}
