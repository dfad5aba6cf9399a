/*
 * Handles the reply to an unfollow request for one host, dismissing the loading dialog in error,
 * failed and success alike. On status 0 it removes that host from the activity's hostList,
 * refreshes the adapter and switches to the empty view once the list runs out. A non-zero status,
 * error and failed show a fixed toast, while a JSON error is only logged.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.entity.AttentionHostInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CancelAttentionCallback implements OperatorCallback
{
    final UserAttentionHostActivity activity;
    /**
     * The host this reply answers; it is found in hostList with indexOf, so the match follows
     * AttentionHostInfo.equals.
     */
    final AttentionHostInfo info;

    CancelAttentionCallback( UserAttentionHostActivity userattentionhostactivity, AttentionHostInfo attentionhostinfo )
    {
        activity = userattentionhostactivity;
        info = attentionhostinfo;
    }

    public void error()
    {
        activity.mLdDialog.dismiss();
        ToastUtil.show( activity.context, "\u53D6\u6D88\u5173\u6CE8\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5." );
    }

    public void failed()
    {
        activity.mLdDialog.dismiss();
        ToastUtil.show( activity.context, "\u53D6\u6D88\u5173\u6CE8\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5." );
    }

    public void success( List list )
    {
        activity.mLdDialog.dismiss();
        String s = (String)list.get( 0 );
        try
        {
            if( (new JSONObject( s )).getInt( "status" ) == 0 )
            {
                activity.hostList.remove( activity.hostList.indexOf( info ) );
                ToastUtil.show( activity.context, "\u53D6\u6D88\u5173\u6CE8\u6210\u529F" );
                activity.adapter.notifyDataSetChanged();
                // Removing the last host hides the list and shows titleView, the same empty state
                // the list callback uses for an empty page.
                if( activity.hostList.size() <= 0 )
                {
                    activity.attentionListView.setVisibility( View.GONE );
                    activity.titleView.setVisibility( View.VISIBLE );
                }
            } else
            {
                ToastUtil.show( activity.context, "\u53D6\u6D88\u5173\u6CE8\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5." );
            }
        }
        catch( JSONException jsonexception )
        {
            jsonexception.printStackTrace();
        }
    }
}
