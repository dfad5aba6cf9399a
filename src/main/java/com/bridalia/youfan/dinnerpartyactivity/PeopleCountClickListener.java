/*
 * Applies the head count picked in TableCreateOrderActivity's pay pop-up window. It stores the
 * count, shows it, works out the total from the schedule's unit price minus any coupon, and closes
 * the window.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import com.bridalia.common.util.FontsUtils;

class PeopleCountClickListener implements View.OnClickListener {
    final TableCreateOrderActivity activity;
    PeopleCountClickListener(TableCreateOrderActivity tableCreateOrderActivity) {
        activity = tableCreateOrderActivity;
    }
    @Override
    public void onClick(View v) {
        activity.count = activity.payPopWindow.getSelectItem();
        activity.countText.setText(activity.count + "人");
        if (activity.coupon != null) {
            // Prices are parsed as whole integers, so a decimal string throws
            // NumberFormatException. For example, a unit price of 88 with count 3 and a 50 coupon
            // gives 264 - 50 = 214.
            int orignPrice = Integer.parseInt(activity.schedule.getPrice()) * activity.count;
            int couponPrice = Integer.parseInt(activity.coupon.getCoupon()
                    .getPrice());
            int totalPrice = orignPrice - couponPrice;
            // A coupon worth more than the order sets the total to 0 instead of a negative amount.
            if (totalPrice < 0) {
                totalPrice = 0;
            }
            activity.totalPriceText.setText(totalPrice + "元");
            FontsUtils.getInstance().setFonts(activity.totalPriceText);
        } else {
            int totalPrice = Integer.parseInt(activity.schedule.getPrice()) * activity.count;
            FontsUtils.getInstance().setFonts(activity.totalPriceText,
                    totalPrice + "元");
        }
        activity.payPopWindow.dismiss();
    }
}
