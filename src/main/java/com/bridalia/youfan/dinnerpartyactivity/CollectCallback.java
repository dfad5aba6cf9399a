package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Like DinnerInfoFavoriteCallback, but it only toggles the two collect views. It leaves the count and other
 * screens untouched.
 */
class CollectCallback implements OperatorCallback
{
    final DinnerPartyInfoActivity activity;

    CollectCallback(DinnerPartyInfoActivity activity)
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
        // The dialog is dismissed before parsing. Unlike DinnerInfoFavoriteCallback, mLdDialog is not
        // null-checked here.
        activity.mLdDialog.dismiss();
        String s = (String)aList.get(0);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // A "status" of "1" means collected. Any other value, including a missing key, shows
            // the uncollected state.
            if("1".equals(jsonobject.getJSONObject("result").optString("status")))
            {
                activity.showToast("\u6536\u85CF\u6210\u529F");
                activity.favoriteIcon.setVisibility(View.GONE);
                activity.favoritedIcon.setVisibility(View.VISIBLE);
            } else
            {
                activity.showToast("\u53D6\u6D88\u6536\u85CF");
                activity.favoriteIcon.setVisibility(View.VISIBLE);
                activity.favoritedIcon.setVisibility(View.GONE);
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
