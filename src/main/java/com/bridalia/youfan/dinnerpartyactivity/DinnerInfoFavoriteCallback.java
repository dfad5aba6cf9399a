/*
 * Handles the reply to a favorite or unfavorite request for a party. Every outcome first dismisses
 * the loading dialog if one exists. Failures show one of two toasts, picked by the action code.
 * Success writes the returned count into the activity's party, rewrites the likes-and-comments
 * line, swaps the two favorite icons and forwards the count to a cached home fragment.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.youfan.fragment.MainFragmentActivity;

import app.home.HomeFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DinnerInfoFavoriteCallback implements OperatorCallback
{
    final DinnerPartyInfoActivity activity;
    final String partyId;
    /**
     * Action 1 selects the first failure toast; any other value selects the second.
     */
    final int action;

    DinnerInfoFavoriteCallback(DinnerPartyInfoActivity activity, String s, int i)
    {
        this.activity = activity;
        partyId = s;
        action = i;
    }

    public void failed()
    {
        if(activity.mLdDialog != null)
            activity.mLdDialog.dismiss();
        if(action == 1)
        {
            activity.showToast("\u6536\u85CF\u5931\u8D25");
            return;
        } else
        {
            activity.showToast("\u53D6\u6D88\u5931\u8D25");
            return;
        }
    }

    public void error()
    {
        if(activity.mLdDialog != null)
            activity.mLdDialog.dismiss();
        if(action == 1)
        {
            activity.showToast("\u6536\u85CF\u5931\u8D25");
            return;
        } else
        {
            activity.showToast("\u53D6\u6D88\u5931\u8D25");
            return;
        }
    }

    public void success(List list)
    {
        if(activity.mLdDialog != null)
            activity.mLdDialog.dismiss();
        String s = (String)list.get(0);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // getJSONObject throws when "result" is missing, so control lands in the catch and no
            // view changes. optString gives an empty string for a missing status or count.
            String s1 = jsonobject.getJSONObject("result").optString("status");
            String s2 = jsonobject.getJSONObject("result").optString("count");
            activity.dinnerParty.setHost_favorites_count(s2);
            // The text is rebuilt from the party object rather than from s2 directly, so it shows
            // whatever setHost_favorites_count stored, followed by the comments count.
            FontsUtils.getInstance().setFonts(activity.favoritesView, (new StringBuilder()).append(activity.dinnerParty.getHost_favorites_count()).append("\u4E2A\u559C\u6B22\u00B7").append(activity.dinnerParty.getComments_count()).append("\u4E2A\u8BC4\u8BBA").toString());
            // Only status "1" shows the filled icon; any other value, including an empty one,
            // shows the plain icon.
            if("1".equals(s1))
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
            // The new count goes to the home list only when the home fragment is cached under its
            // class name. With none cached, the count update ends here.
            if(MainFragmentActivity.fragmentCache.get(HomeFragment.class.getName()) != null)
                ((HomeFragment)MainFragmentActivity.fragmentCache.get(HomeFragment.class.getName())).updateFavoriteCount(partyId, s2);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
