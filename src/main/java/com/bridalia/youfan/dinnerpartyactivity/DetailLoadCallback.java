package com.bridalia.youfan.dinnerpartyactivity;

import com.bridalia.common.entity.EventInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the party detail. The refresh flag is passed unchanged to bindParty.
 */
class DetailLoadCallback implements OperatorCallback
{
    final DinnerPartyInfoActivity activity;
    final boolean refresh;

    DetailLoadCallback(DinnerPartyInfoActivity activity, boolean flag)
    {
        this.activity = activity;
        refresh = flag;
    }

    public void failed()
    {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.appContext, "\u83B7\u53D6\u6570\u636E\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5");
    }

    public void error()
    {
        activity.mLdDialog.dismiss();
        ToastUtil.show(activity.appContext, "\u83B7\u53D6\u6570\u636E\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5");
    }

    public void success(List list)
    {
        String s = (String)list.get(0);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // The party is replaced before binding, so bindParty sees the newly parsed object
            // as currentParty. On success the dialog is dismissed after the parse.
            activity.currentParty = new EventInfo(jsonobject.optJSONObject("result"));
            activity.mLdDialog.dismiss();
            activity.bindParty(activity.currentParty, refresh);
            return;
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            failed();
        }
    }
}
