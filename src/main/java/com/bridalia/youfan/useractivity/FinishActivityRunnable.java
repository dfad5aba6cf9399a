/*
 * Closes the given UserSwitchLoadingActivity when run, so that a finish can be posted to a
 * handler.
 */
package com.bridalia.youfan.useractivity;

class FinishActivityRunnable implements Runnable {

    final UserSwitchLoadingActivity activity;

    FinishActivityRunnable(UserSwitchLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
