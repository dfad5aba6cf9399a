/*
 * Disables every calendar day that is not in the given set, so only the listed dates stay
 * selectable.
 */
package com.bridalia.common.view.decorator;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.HashSet;

public class PrimeDayDisableDecorator implements DayViewDecorator {
    /**
     * Kept by reference, so the caller's set is used as passed.
     */
    private HashSet<CalendarDay> dates;



  public PrimeDayDisableDecorator(HashSet<CalendarDay> dates) {
    this.dates = dates;
  }

  @Override public boolean shouldDecorate(CalendarDay day) {

    return !dates.contains(day);
  }

  @Override public void decorate(DayViewFacade view) {
    view.setDaysDisabled(true);
  }

}
