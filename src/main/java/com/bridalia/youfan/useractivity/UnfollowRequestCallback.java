/*
 * Opens the unfollow popup when the attention adapter reports a host tap. Each tap builds a new
 * UserUnAtentionPopWindow with a confirm listener bound to that host and stores it in the
 * activity, so the confirm listener can dismiss it.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.AttentionHostInfo;
import com.bridalia.common.view.UserUnAtentionPopWindow;
import com.bridalia.youfan.R;

import app.adapter.HostClickListener;

class UnfollowRequestCallback implements HostClickListener
{
    final AttentionHostListCallback callback;

    UnfollowRequestCallback( AttentionHostListCallback attentionhostlistcallback )
    {
        callback = attentionhostlistcallback;
    }

    public void onHostClick( AttentionHostInfo attentionhostinfo, int i )
    {
        callback.activity.unAttentionPopWindow = new UserUnAtentionPopWindow( callback.activity.context, R.layout.user_unatention_host_pop, new UnfollowConfirmClickListener( this, attentionhostinfo ) );
        // The popup is placed relative to emptyView's window.
        callback.activity.unAttentionPopWindow.showAtLocation( callback.activity.emptyView, 81, 0, 0 );
    }
}
