/*
 * Handles the send-code reply for UserBindingPhoneActivity. On status 0 it sets the button to
 * "60s", blocks taps and starts activity.countdownTask one second later. A non-zero status shows
 * the server's "msg". Transport failures and JSON errors show a fixed toast.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback
    implements OperatorCallback
{
    final UserBindingPhoneActivity activity;

    SendCodeCallback( UserBindingPhoneActivity userbindingphoneactivity )
    {
        activity = userbindingphoneactivity;
    }

    public void error()
    {
        activity.showToast( "\u53D1\u9001\u9A8C\u8BC1\u7801\u5931\u8D25\u8BF7\u7A0D\u540E\u518D\u8BD5" );
    }

    public void failed()
    {
        activity.showToast( "\u53D1\u9001\u9A8C\u8BC1\u7801\u5931\u8D25\u8BF7\u7A0D\u540E\u518D\u8BD5" );
    }

    public void success( List list )
    {
        String s = (String)list.get( 0 );
        try
        {
            JSONObject jsonobject = new JSONObject( s );
            if( jsonobject.getInt( "status" ) == 0 )
            {
            	// "60s" is the starting value that CodeCountdownRunnable parses and decrements.
            	activity.sendCodeButton.setText( "60s" );
            	activity.sendCodeButton.setClickable( false );
            	// Cancelling any pending tick first keeps a single countdown, so a repeated
            	// success restarts at 60 instead of counting down twice per second.
            	activity.handler.removeCallbacks( activity.countdownTask );
            	activity.handler.postDelayed( activity.countdownTask, 1000L );
            } else
            {
                String s1 = jsonobject.getString( "msg" );
                activity.showToast( s1 );
            }
        }
        catch( JSONException jsonexception )
        {
            jsonexception.printStackTrace();
            failed();
        }
    }
}
