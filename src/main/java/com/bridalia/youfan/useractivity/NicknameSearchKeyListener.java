/*
 * Starts a nickname search from AddTelephoneFriendActivity's keyword field when Enter is pressed,
 * opening AddFriendSearchResultActivity with the typed text under "content".
 */
package com.bridalia.youfan.useractivity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.bridalia.common.util.StrUtils;
import com.bridalia.common.util.ToastUtil;

class NicknameSearchKeyListener implements View.OnKeyListener
{
    final AddTelephoneFriendActivity activity;

    NicknameSearchKeyListener( AddTelephoneFriendActivity addtelephonefriendactivity )
    {
        activity = addtelephonefriendactivity;
    }

    /**
     * Acts only on ACTION_DOWN of KEYCODE_ENTER, so the matching key-up does not search
     * again. Returning false lets the key still reach the view.
     */
    public boolean onKey( View view, int i, KeyEvent keyevent )
    {
        if( keyevent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER )
        {
            String s = activity.keywordInput.getText().toString();
            // Input that StrUtils.isEmpty rejects shows a toast and starts nothing.
            if( StrUtils.isEmpty( s ) )
                ToastUtil.show( activity.context, "\u8BF7\u8F93\u5165\u6635\u79F0" );
            else
            {
                // The text is passed on exactly as typed, with no trimming.
                Intent intent = new Intent( activity.context, AddFriendSearchResultActivity.class );
                intent.putExtra( "content", s );
                activity.startActivity( intent );
            }
        }
        return false;
    }
}
