/*
 * Handles the coupon exchange reply for UserCouponActivity. On status 0 it shows a fixed toast and
 * calls loadCoupons to reload the list, without dismissing the loading dialog in that branch. A
 * non-zero status dismisses the dialog and shows the server's "msg". Transport failures, and JSON
 * errors through error(), dismiss the dialog and show a fixed toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CouponExchangeCallback implements OperatorCallback
{
    final UserCouponActivity activity;

    CouponExchangeCallback( UserCouponActivity usercouponactivity )
    {
        activity = usercouponactivity;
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
            	ToastUtil.show( activity, "\u5151\u6362\u6210\u529F" );
            	activity.loadCoupons();
            } else
            {
            	activity.mLdDialog.dismiss();
                String s = jsonobject.getString( "msg" );
                ToastUtil.show( activity, s );
            }
        }
        catch( JSONException jsonexception )
        {
            // A non-zero reply without a "msg" field also ends up here and is reported through
            // error().
            jsonexception.printStackTrace();
            error();
        }
    }
}
