/*
 * Opens the host detail screen for a tapped row of the followed-hosts list, passing the host's id
 * under "hostid" and starting the screen from the owning activity.
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.AttentionHostInfo;

class AttentionHostClickListener implements AdapterView.OnItemClickListener
{
    final UserAttentionHostActivity activity;

    AttentionHostClickListener( UserAttentionHostActivity userattentionhostactivity )
    {
        activity = userattentionhostactivity;
    }

    public void onItemClick( AdapterView adapterview, View view, int i, long l )
    {
        // The row is read through the view's own adapter, so position i is resolved the way the
        // list view counts its rows.
        AttentionHostInfo attentionhostinfo = (AttentionHostInfo)adapterview.getAdapter().getItem( i );
        Intent intent = new Intent( activity.context, HostInfoActivity.class );
        intent.putExtra( "hostid", attentionhostinfo.getId() );
        activity.startActivity( intent );
    }
}
