/*
 * Builds TelephoneRegionActivity's phone-prefix picker from the "phone_prefixs" object, whose keys
 * name groups and whose values are arrays of regions. The keys are added to regions and sorted
 * with regionComparator. prefixes becomes a hot section followed by one section per key, each
 * section led by a header row. The row index of each key's header goes into regionsByLetter, and
 * the two lists then get their adapters and click listeners: RegionSelectClickListener returns a
 * prefix and RegionLetterClickListener scrolls to a group.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.TelephoneRegion;
import com.bridalia.common.gson.OperatorCallback;
import com.bridalia.common.util.ToastUtil;

import app.adapter.TelephoneRegionAdapter;
import app.adapter.TextListAdapter;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TelephoneRegionCallback implements OperatorCallback
{
    final TelephoneRegionActivity activity;

    TelephoneRegionCallback( TelephoneRegionActivity telephoneregionactivity )
    {
        this.activity = telephoneregionactivity;
    }

    public void error()
    {
        activity.mLdDialog.dismiss();
        ToastUtil.show( activity.activity, "\u83B7\u53D6\u4FE1\u606F\u5931\u8D25" );
    }

    public void failed()
    {
        activity.mLdDialog.dismiss();
        ToastUtil.show( activity.activity, "\u83B7\u53D6\u4FE1\u606F\u5931\u8D25" );
    }

    public void success( List list )
    {
        String s = (String)list.get( 0 );
        try
        {
            JSONObject jsonobject = new JSONObject( s );
            if( jsonobject.getInt( "status" ) == 0 )
            {
                JSONObject jsonobject1 = jsonobject.getJSONObject( "result" ).getJSONObject( "phone_prefixs" );
                JSONArray jsonarray;
                // Collects every group key first, so the order of keys in the JSON object does not
                // matter after the sort.
                for( Iterator iterator = jsonobject1.keys(); iterator.hasNext(); activity.regions.add( (String)iterator.next() ) ){}
                Collections.sort( activity.regions, activity.regionComparator );
                java.util.ArrayList arraylist = new java.util.ArrayList();
                // The hot section's header, with a fixed label and is_hot 5 like every header row;
                // rows with is_hot 1 from all groups gather after it.
                TelephoneRegion telephoneregion = new TelephoneRegion();
                telephoneregion.setCountry( "\u5E38\u7528" );
                telephoneregion.setIs_hot( 5 );
                arraylist.add( telephoneregion );
                java.util.ArrayList arraylist1 = new java.util.ArrayList();
                for( Iterator iterator1 = activity.regions.iterator(); iterator1.hasNext(); )
                {
                    String s2 = (String)iterator1.next();
                    // Each group's header row uses the key itself as its country, which is how the
                    // index scan below finds it.
                    TelephoneRegion telephoneregion1 = new TelephoneRegion();
                    telephoneregion1.setCountry( s2 );
                    telephoneregion1.setIs_hot( 5 );
                    arraylist1.add( telephoneregion1 );
                    jsonarray = jsonobject1.getJSONArray( s2 );
                    int i = 0;
                    while( i < jsonarray.length()  )
                    {
                        TelephoneRegion telephoneregion2 = new TelephoneRegion( jsonarray.getJSONObject( i ) );
                        // Example: keys B then A, with A holding hot x and plain y and B holding
                        // plain z, give [hot header, x] and [A header, y, B header, z].
                        if( telephoneregion2.getIs_hot() == 1 )
                            arraylist.add( telephoneregion2 );
                        else
                            arraylist1.add( telephoneregion2 );
                        i++;
                    }
                }

                // The hot section goes first, so the example gives [hot header, x, A header, y, B
                // header, z].
                activity.prefixes.addAll( arraylist );
                activity.prefixes.addAll( arraylist1 );
                // remember where each group header sits and hide the divider of the row above it
                for( Iterator iterator2 = activity.regions.iterator(); iterator2.hasNext(); )
                {
                    String s1 = (String)iterator2.next();
                    for( int j = 0; j < activity.prefixes.size(); j++ )
                        if( ((TelephoneRegion)activity.prefixes.get( j )).getCountry().equals( s1 ) )
                        {
                            // In that layout A's header is at 2 and B's at 4, so rows 1 and 3 lose
                            // their divider; a header at index 1, as when no row is hot, leaves
                            // the hot header's line alone.
                            if( j >= 2 )
                                ((TelephoneRegion)activity.prefixes.get( j - 1 )).setHasLine( false );
                            // Any row whose country equals the key matches, and the last match
                            // wins.
                            activity.regionsByLetter.put( s1, Integer.valueOf( j ) );
                        }

                }

                activity.regionAdapter = new TelephoneRegionAdapter( activity.prefixes, activity.activity, activity.regionList );
                activity.regionList.setAdapter( activity.regionAdapter );
                activity.prefixAdapter = new TextListAdapter( activity.regions, activity.activity, activity.prefixList );
                activity.prefixList.setAdapter( activity.prefixAdapter );
                // Both listeners hold this callback and reach the activity through its activity
                // field.
                activity.regionList.setOnItemClickListener( new RegionSelectClickListener( this ) );
                activity.prefixList.setOnItemClickListener( new RegionLetterClickListener( this ) );
            } else
            {
                String s1 = jsonobject.getString( "msg" );
                ToastUtil.show( activity.activity, s1 );
            }
            // Both status branches reach this dismiss. A JSONException skips it and is handled
            // in the catch below.
            activity.mLdDialog.dismiss();
        }
        catch( JSONException jsonexception )
        {
            jsonexception.printStackTrace();
            activity.mLdDialog.dismiss();
            ToastUtil.show( activity.activity, "\u83B7\u53D6\u4FE1\u606F\u5931\u8D25" );
        }
    }
}
