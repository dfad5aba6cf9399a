/*
 * Handles the server reply to a purchase-availability check on the party page. Failure and error
 * only dismiss the activity's loading dialog. Success parses the first list element as JSON and
 * then either opens CreateOrderActivity or shows a toast.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BuyCheckCallback implements OperatorCallback
{
    final DinnerPartyInfoActivity activity;

    BuyCheckCallback(DinnerPartyInfoActivity activity)
    {
        this.activity = activity;
    }

    public void failed()
    {
        activity.mLdDialog.dismiss();
    }

    public void error()
    {
        activity.mLdDialog.dismiss();
    }

    public void success(List aList)
    {
        String s = (String)aList.get(0);
        try
        {
            activity.mLdDialog.dismiss();
            JSONObject jsonobject = new JSONObject(s);
            // optInt yields 0 when "remain" is absent or not numeric, so such a reply shows the
            // toast; a remain of 1 or more opens the order screen.
            if(jsonobject.getJSONObject("result").optInt("remain") > 0)
            {
                activity.openActivity(CreateOrderActivity.class);
                return;
            }
            activity.showToast("\u5F53\u524D\u996D\u5C40\u6682\u65F6\u4E0D\u80FD\u8D2D\u4E70");
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            // A parse failure, including a missing "result" object, shows the same toast as a
            // remain of 0.
            activity.showToast("\u5F53\u524D\u996D\u5C40\u6682\u65F6\u4E0D\u80FD\u8D2D\u4E70");
        }
    }
}
