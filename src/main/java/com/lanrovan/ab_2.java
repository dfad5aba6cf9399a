package com.lanrovan;

/**
 * TableCalendarPickerView的日期回调，与k_2相同：a(Date)选中，b(Date)取消选中。
 */
public interface ab_2 extends k_2 {
}
