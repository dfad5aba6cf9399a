/*
 * Counts the send-code button down one second at a time, reading the current number from the
 * button's own text and re-posting itself on the activity's handler until it reaches zero. It then
 * restores the send label and makes the button clickable again.
 */
package com.bridalia.youfan.useractivity;

import android.widget.TextView;

class CodeCountdownRunnable
    implements Runnable
{
    final UserBindingPhoneActivity activity;

    CodeCountdownRunnable( UserBindingPhoneActivity userbindingphoneactivity )
    {
        activity = userbindingphoneactivity;
    }

    public void run()
    {
        String s = activity.sendCodeButton.getText().toString();
        // The text must be digits followed by "s", as SendCodeCallback sets "60s"; for example
        // "60s" yields 60 and the next text is "59s".
        int i = Integer.parseInt( s.substring( 0, s.indexOf( "s" ) ) );
        if( i > 0 )
        {
            TextView textview = activity.sendCodeButton;
            StringBuilder stringbuilder = new StringBuilder();
            int j = i - 1;
            textview.setText( stringbuilder.append( j ).append( "s" ).toString() );
            activity.handler.postDelayed( this, 1000L );
        } else
        {
            activity.sendCodeButton.setText( "\u53D1\u9001\u9A8C\u8BC1\u7801" );
            activity.sendCodeButton.setClickable( true );
            // This drops any further pending copy of this runnable from the handler.
            activity.handler.removeCallbacks( this );
        }
    }
}
