/*
 * Pairs a date and display value fixed at construction with flags that a caller toggles as
 * selection changes. Whether the day belongs to the shown month, is today, or can be selected
 * never changes after construction. Selection, highlight, range membership, first/last markers and
 * range state can all change.
 */
package com.lanrovan;

import java.util.Date;

/**
 * Data model class for each day in a month grid.
 */
class MonthCellDescriptor {
    private final Date date;
    private final boolean currentMonth;
    private final boolean today;
    private final boolean selectable;
    /**
     * Stored as passed and only returned by getValue; the class never derives it from date.
     */
    private final int value;
    private boolean selected;
    private boolean highlighted;
    private boolean inRange;
    private boolean firstDay;
    private boolean lastDay;
    private boolean enabled = true;


    /**
     * Kept separately from inRange, firstDay and lastDay; nothing in this class keeps the enum and
     * those flags in agreement, so callers must update both.
     */
    private RangeState rangeState;

    /**
     * Boolean arguments come in a different order from the fields (selectable, selected, today,
     * highlighted), so swapped arguments still compile; inRange, firstDay and lastDay always start
     * false.
     */
    MonthCellDescriptor(Date date, boolean currentMonth, boolean selectable, boolean selected,
                        boolean today, boolean highlighted, int value, RangeState rangeState) {
        this.date = date;
        this.currentMonth = currentMonth;
        this.selectable = selectable;
        this.highlighted = highlighted;
        this.selected = selected;
        this.inRange = false;
        this.firstDay = false;
        this.lastDay = false;
        this.today = today;
        this.value = value;
        this.rangeState = rangeState;
    }

    public Date getDate() {
        return date;
    }

    public void setRangeState(RangeState rangeState) {
        this.rangeState = rangeState;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setInRange(boolean inRange) {
        this.inRange = inRange;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setFirstDay(boolean firstDay) {
        this.firstDay = firstDay;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setLastDay(boolean lastDay) {
        this.lastDay = lastDay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isInRange() {
        return inRange;
    }

    public boolean isFirstDay() {
        return firstDay;
    }

    public boolean isLastDay() {
        return lastDay;
    }

    /**
     * Package-private, unlike the other getters.
     */
    boolean isHighlighted() {
        return highlighted;
    }

    public boolean isToday() {
        return today;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    public int getValue() {
        return value;
    }



    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Lists the fixed fields plus selected, highlighted and rangeState, but leaves out the
     * inRange, firstDay and lastDay flags.
     */
    @Override public String toString() {
        return "MonthCellDescriptor{"
                + "date="
                + date
                + ", value="
                + value
                + ", isCurrentMonth="
                + currentMonth
                + ", isSelected="
                + selected
                + ", isToday="
                + today
                + ", isSelectable="
                + selectable
                + ", isHighlighted="
                + highlighted
                + ", rangeState="
                + rangeState
                + '}';
    }

    /**
     * Enum to express states of a date in a range.
     */
    public enum RangeState {
      /** Date is not in the selected range. */
      NONE,
      /** Starting date in selected range. */
      FIRST,
      /** Middle date in selected range. */
      MIDDLE,
      /** Last date in selected range. */
      LAST,
    }
}
