/*
 * Waits 1.5 seconds on a background thread, then hands MainActivity's handler a message with arg1
 * = 1.
 */
package com.bridalia.youfan;

import android.os.Message;

class SplashThread extends Thread {

    final MainActivity mainActivity;

    SplashThread(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1500);
            Message message = new Message();
            message.arg1 = 1;
            mainActivity.handler.handleMessage(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
