/*
 * Receives taps on friend-request rows and keeps the FriendRequestCallback that attached it; a tap
 * takes no action.
 */
package app.gartavik;

import android.view.View;
import android.widget.AdapterView;

class FriendRequestClickListener implements AdapterView.OnItemClickListener {
    final FriendRequestCallback parent;

    FriendRequestClickListener(FriendRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long l) {
    }
}
