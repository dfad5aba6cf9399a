/*
 * Drives paging for the followed-hosts list. Pulling down resets page to 1 and reloads. Pulling up
 * increments page and loads more while hostList holds fewer rows than totalPages. Offline, or with
 * nothing left to load, it only posts HostListRefreshCompleteRunnable to stop the indicator, and
 * it adds a toast when offline.
 */
package com.bridalia.youfan.useractivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridalia.common.util.NetwopkUtil;

class HostListRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
    final UserAttentionHostActivity activity;

    HostListRefreshListener( UserAttentionHostActivity userattentionhostactivity )
    {
        activity = userattentionhostactivity;
    }

    public void onPullDownToRefresh( PullToRefreshBase pulltorefreshbase )
    {
        if( !NetwopkUtil.isNetworkConnected( activity.context.getApplicationContext() ) )
        {
            activity.handler.post( new HostListRefreshCompleteRunnable( this ) );
            activity.showToast( "\u8BF7\u60A8\u68C0\u67E5\u7F51\u7EDC" );
        } else
        {
            // page is set before loadAttentions because AttentionHostListCallback clears the list
            // only when page is 1 or less.
            activity.page = 1;
            activity.loadAttentions();
        }
    }

    public void onPullUpToRefresh( PullToRefreshBase pulltorefreshbase )
    {
        if( !NetwopkUtil.isNetworkConnected( activity.context.getApplicationContext() ) )
        {
            activity.handler.post( new HostListRefreshCompleteRunnable( this ) );
            activity.showToast( "\u8BF7\u60A8\u68C0\u67E5\u7F51\u7EDC" );
        } else
        if( activity.hostList.size() < activity.totalPages )
        {
            // Example: with a count of 25 and 20 rows loaded, page goes from 2 to 3; with 25 rows
            // loaded, nothing more is requested.
            activity.page = 1 + activity.page;
            activity.loadAttentions();
        } else
        {
            activity.handler.post( new HostListRefreshCompleteRunnable( this ) );
        }
    }
}
