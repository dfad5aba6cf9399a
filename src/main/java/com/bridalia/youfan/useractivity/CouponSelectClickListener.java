/*
 * Returns the tapped coupon to the activity that started UserCouponSelectActivity: the coupon goes
 * into the result intent under "coupon" with RESULT_OK, and the picker finishes.
 */
package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.Coupon;

class CouponSelectClickListener implements AdapterView.OnItemClickListener
{
    final UserCouponSelectActivity activity;

    CouponSelectClickListener( UserCouponSelectActivity usercouponselectactivity )
    {
        activity = usercouponselectactivity;
    }

    public void onItemClick( AdapterView adapterview, View view, int i, long l )
    {
        Coupon coupon = (Coupon)adapterview.getAdapter().getItem( i );
        // With no eventInfo on the activity, a tap does nothing and the picker stays open.
        if( activity.eventInfo != null )
        {
            Integer.parseInt( activity.eventInfo.getPrice() );
            Integer.parseInt( coupon.getCoupon().getPrice() );
            Intent intent = new Intent();
            intent.putExtra( "coupon", coupon );
            activity.setResult( Activity.RESULT_OK, intent );
            activity.finish();
        }
    }
}
