/*
 * Handles the reply to a request to follow the party host. Failure, error and a non-zero top-level
 * status all show the same toast. A result status of 1 marks the host as followed and relabels the
 * attention view.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DinnerInfoFollowCallback implements OperatorCallback
{
    final DinnerPartyInfoActivity activity;

    DinnerInfoFollowCallback(DinnerPartyInfoActivity activity)
    {
        this.activity = activity;
    }

    public void failed()
    {
        activity.mLdDialog.dismiss();
        activity.showToast("\u5173\u6CE8\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5.");
    }

    public void error()
    {
        activity.mLdDialog.dismiss();
        activity.showToast("\u5173\u6CE8\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5.");
    }

    public void success(List aList)
    {
        String s = (String)aList.get(0);
        try
        {
            activity.mLdDialog.dismiss();
            JSONObject jsonobject = new JSONObject(s);
            // getInt throws when either status is missing or not an int. The exception is only
            // printed, and by then the dialog has already been dismissed.
            if(jsonobject.getInt("status") == 0)
            {
                // A top-level 0 with a result status other than 1 changes nothing and shows no
                // toast.
                if(jsonobject.getJSONObject("result").getInt("status") == 1)
                {
                    activity.showToast("\u5173\u6CE8\u6210\u529F");
                    activity.dinnerParty.getHost().setIs_attention("1");
                    activity.attentionView.setText("\u5DF2\u5173\u6CE8");
                }
            } else
            {
                activity.showToast("\u5173\u6CE8\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5.");
                return;
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
