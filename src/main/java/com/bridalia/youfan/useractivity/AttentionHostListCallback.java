/*
 * Turns the followed-hosts response into list rows for UserAttentionHostActivity, working on the
 * activity's shared hostList, page, totalPages and adapter. A page of 1 or less replaces the list
 * and a higher page appends to it, so HostListRefreshListener sets page before each load. On the
 * first filled page the adapter is built once and wired to UnfollowRequestCallback, so a row can
 * open the unfollow popup; later loads only notify it. Transport failures and a non-zero status
 * show a fixed toast.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.entity.AttentionHostInfo;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import app.adapter.AttentionHostAdapter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AttentionHostListCallback
    implements OperatorCallback
{
    final UserAttentionHostActivity activity;

    AttentionHostListCallback( UserAttentionHostActivity userattentionhostactivity )
    {
        activity = userattentionhostactivity;
    }

    public void error()
    {
        activity.mLdDialog.dismiss();
        ToastUtil.show( activity.context, "\u83B7\u53D6\u4FE1\u606F\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5." );
    }

    public void failed()
    {
        activity.mLdDialog.dismiss();
        ToastUtil.show( activity.context, "\u83B7\u53D6\u4FE1\u606F\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5." );
    }

    public void success( List list )
    {
        // Expects the raw response text as the first list element; any other element type fails
        // the cast.
        String s = (String)list.get( 0 );
        try
        {
            activity.mLdDialog.dismiss();
            JSONObject jsonobject1 = new JSONObject( s );
            if( jsonobject1.getInt( "status" ) == 0 )
            {
                activity.attentionListView.setVisibility( View.VISIBLE );
                activity.titleView.setVisibility( View.GONE );
                JSONObject jsonobject = jsonobject1.getJSONObject( "result" );
                JSONArray jsonarray = jsonobject.getJSONArray( "hosts" );
                // The server's "count" is kept as totalPages, and HostListRefreshListener compares
                // it with hostList.size() to decide whether a pull-up loads more.
                activity.totalPages = jsonobject.getInt( "count" );
                if( jsonarray != null && jsonarray.length() > 0 )
                {
                    // Example: page 1 returning 8 hosts while 10 rows are shown leaves 8 rows;
                    // page 2 returning 8 on top of 10 leaves 18.
                    if( activity.page <= 1 && !activity.hostList.isEmpty() )
                        activity.hostList.clear();
                    for( int i = 0; i < jsonarray.length(); i++ )
                        activity.hostList.add( new AttentionHostInfo( (JSONObject)jsonarray.get( i ) ) );

                    if( activity.page > 1 )
                    {
                        activity.adapter.notifyDataSetChanged();
                        activity.attentionListView.onRefreshComplete();
                    } else
                    {
                        // The adapter is created only once and holds hostList itself, so later
                        // loads only change that list and notify.
                        if( activity.adapter == null )
                        {
                            activity.adapter = new AttentionHostAdapter( activity.hostList, activity, activity.attentionListView, new UnfollowRequestCallback( this ) );
                            activity.attentionListView.setAdapter( activity.adapter );
                        } else
                        {
                            activity.adapter.notifyDataSetChanged();
                        }
                        activity.attentionListView.onRefreshComplete();
                    }
                } else
                {
                    // An empty hosts array hides the list and shows titleView whatever the page
                    // number.
                    activity.attentionListView.setVisibility( View.GONE );
                    activity.titleView.setVisibility( View.VISIBLE );
                }
            } else
            {
                ToastUtil.show( activity.context, "\u83B7\u53D6\u4FE1\u606F\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5." );
            }
        }
        catch( JSONException jsonexception )
        {
            // A missing status, result, hosts or count field also lands here, and this is the only
            // failure path that also ends the pull indicator.
            jsonexception.printStackTrace();
            ToastUtil.show( activity.context, "\u83B7\u53D6\u4FE1\u606F\u5931\u8D25,\u8BF7\u7A0D\u540E\u91CD\u8BD5." );
            activity.attentionListView.onRefreshComplete();
        }
    }
}
