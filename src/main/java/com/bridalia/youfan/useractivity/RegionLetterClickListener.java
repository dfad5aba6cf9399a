/*
 * Jumps the region list to a letter group: the tapped index picks a key from regions, and
 * regionsByLetter, filled by TelephoneRegionCallback, gives the row of that group's header.
 */
package com.bridalia.youfan.useractivity;

import android.view.View;
import android.widget.AdapterView;

class RegionLetterClickListener implements AdapterView.OnItemClickListener
{
    final TelephoneRegionCallback callback;

    RegionLetterClickListener( TelephoneRegionCallback telephoneregioncallback )
    {
        callback = telephoneregioncallback;
    }

    public void onItemClick( AdapterView adapterview, View view, int i, long l )
    {
        // Example: if regionsByLetter maps B to 4, tapping B selects row 4 of regionList.
        callback.activity.regionList.setSelection( ((Integer)callback.activity.regionsByLetter.get( callback.activity.regions.get( i ) )).intValue() );
    }
}
