/*
 * Loads the coupons a user can pick in UserCouponSelectActivity, keeping only those with is_used
 * "0" and is_expire other than 1, so the list and the count text in emptyView come from the same
 * filtered list. The adapter is built on the first reply and refilled through setItems after that.
 * Transport failures and a non-zero status dismiss the loading dialog and show a toast. A JSON
 * error is only logged, with no toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.Coupon;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import app.adapter.CouponAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponSelectListCallback implements OperatorCallback
{
    final UserCouponSelectActivity activity;

    CouponSelectListCallback( UserCouponSelectActivity usercouponselectactivity )
    {
        activity = usercouponselectactivity;
    }

    public void error()
    {
        activity.mLdDialog.dismiss();
        ToastUtil.show( activity, "\u670D\u52A1\u5668\u51FA\u9519,\u8BF7\u7A0D\u540E\u518D\u8BD5" );
    }

    public void failed()
    {
        activity.mLdDialog.dismiss();
        ToastUtil.show( activity, "\u670D\u52A1\u5668\u51FA\u9519,\u8BF7\u7A0D\u540E\u518D\u8BD5" );
    }

    public void success( List list )
    {
        try
        {
            JSONObject jsonobject = new JSONObject( list.get( 0 ).toString() );
            if( jsonobject.getInt( "status" ) == 0 )
            {
                JSONObject jsonobject1 = jsonobject.getJSONObject( "result" );
                jsonobject1.optString( "total" );
                JSONArray jsonarray = jsonobject1.optJSONArray( "coupon_numbers" );
                // A missing coupon_numbers array leaves the list and its count text unchanged, and
                // the dialog still closes.
                if( jsonarray != null )
                {
                    java.util.ArrayList arraylist = new java.util.ArrayList();
                    for( int i = 0; i < jsonarray.length(); i++ )
                    {
                        Coupon coupon = new Coupon( jsonarray.optJSONObject( i ) );
                        // Example: one coupon with is_used "0" and is_expire 0, one with is_used
                        // "1", and one with is_used "0" and is_expire 1 leave one row and a count
                        // of 1.
                        if( coupon.getIs_used().equals( "0" ) && coupon.getCoupon().getIs_expire() != 1 )
                            arraylist.add(coupon);
                    }

                    activity.emptyView.setText( "\u6709" + arraylist.size() + "\u5F20\u4F18\u60E0\u5238\u53EF\u4EE5\u4F7F\u7528" );
                    if( activity.adapter == null )
                    {
                        activity.adapter = new CouponAdapter( arraylist, activity, activity.couponListView );
                        activity.couponListView.setAdapter( activity.adapter );
                    } else
                    {
                        // Later replies replace the existing adapter's items, so the list view
                        // keeps a single adapter.
                        activity.adapter.setItems( arraylist, true );
                    }
                }
                activity.mLdDialog.dismiss();
            } else
            {
                activity.mLdDialog.dismiss();
                String s1 = jsonobject.getString( "msg" );
                ToastUtil.show( activity, s1 );
            }
        }
        catch( JSONException jsonexception )
        {
            // If the error comes before either dismiss call, the loading dialog stays up.
            jsonexception.printStackTrace();
        }
    }
}
