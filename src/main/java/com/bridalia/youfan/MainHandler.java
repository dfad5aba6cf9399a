/*
 * Opens MainFragmentActivity through MainActivity.launchActivity when a message arrives with arg1
 * equal to 1; any other message is ignored.
 */
package com.bridalia.youfan;

import android.os.Handler;
import android.os.Message;

import com.bridalia.youfan.fragment.MainFragmentActivity;

class MainHandler extends Handler{
    final MainActivity activity;
    MainHandler(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if(msg.arg1 == 1){
            activity.launchActivity(MainFragmentActivity.class);
        }
    }
}
