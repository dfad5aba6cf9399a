/*
 * Confirms an unfollow from the popup: it passes the chosen host to the activity's attentHost and
 * then closes the popup, reaching the activity through UnfollowRequestCallback and the list
 * callback that callback holds.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;

import com.bridalia.common.entity.AttentionHostInfo;

class UnfollowConfirmClickListener implements View.OnClickListener
{
    final UnfollowRequestCallback callback;
    final AttentionHostInfo info;

    UnfollowConfirmClickListener( UnfollowRequestCallback unfollowrequestcallback, AttentionHostInfo attentionhostinfo )
    {
        callback = unfollowrequestcallback;
        info = attentionhostinfo;
    }

    public void onClick( View view )
    {
        callback.callback.activity.attentHost( info );
        callback.callback.activity.unAttentionPopWindow.dismiss();
    }
}
