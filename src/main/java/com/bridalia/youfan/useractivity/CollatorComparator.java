/*
 * Orders two strings with an English-locale Collator rather than by raw char codes.
 */
package com.bridalia.youfan.useractivity;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class CollatorComparator implements Comparator
{
    final TelephoneRegionActivity activity;

    public CollatorComparator( TelephoneRegionActivity telephoneregionactivity )
    {
        activity = telephoneregionactivity;
    }

    public int compare( Object obj, Object obj1 )
    {
        String s = (String)obj;
        String s1 = (String)obj1;
        // A fresh Collator is fetched on every comparison; both arguments must be Strings or the
        // casts throw.
        return Collator.getInstance( Locale.ENGLISH ).compare( s, s1 );
    }
}
