package com.bridalia.youfan.useractivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridalia.common.entity.TelephoneRegion;

class RegionSelectClickListener implements AdapterView.OnItemClickListener
{
    final TelephoneRegionCallback callback;

    RegionSelectClickListener( TelephoneRegionCallback telephoneregioncallback )
    {
        callback = telephoneregioncallback;
    }

    /**
     * Hands the tapped row's phone prefix back to the caller under "value" with RESULT_OK,
     * then closes the picker.
     */
    public void onItemClick( AdapterView adapterview, View view, int i, long l )
    {
        String s = ((TelephoneRegion)callback.activity.regionAdapter.getItem( i )).getPhone_prefix();
        Intent intent = new Intent();
        intent.putExtra( "value", s );
        callback.activity.setResult( Activity.RESULT_OK, intent );
        callback.activity.finish();
    }
}
