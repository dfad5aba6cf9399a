/*
 * Receives the home data reply for HomeFragment. Error and failure only close the loading dialog,
 * and success passes the raw response text, taken from the first list element, to parseEvents with
 * false.
 */
package app.home;

import com.bridalia.common.gson.OperatorCallback;

import java.util.List;

class HomeDataCallback implements OperatorCallback {
    final HomeFragment owner;

    HomeDataCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void error() {
        owner.loadingDialog.dismiss();
    }

    @Override
    public void failed() {
        owner.loadingDialog.dismiss();
    }

    @Override
    public void success(List list) {
        String response = (String) list.get(0);
        owner.parseEvents(response, false);
    }
}
