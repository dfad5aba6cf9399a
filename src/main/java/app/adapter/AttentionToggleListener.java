/*
 * Handles clicks on a follow button and forwards them to the adapter's AttentionToggleCallback
 * only when the bound host's status is "1"; clicks on a host with any other status do nothing.
 */
package app.adapter;

import android.view.View;

import com.bridalia.common.entity.AttentionHostInfo;

class AttentionToggleListener implements View.OnClickListener {
    final AttentionToggleAdapter adapter;
    final AttentionHostInfo info;
    final int position;

    AttentionToggleListener(AttentionToggleAdapter toggleAdapter, AttentionHostInfo host, int rowPosition) {
        this.adapter = toggleAdapter;
        this.info = host;
        this.position = rowPosition;
    }

    public void onClick(View view) {
        // Status is read at click time from the same host object bound in getView, so a change
        // made to that object after binding is seen here.
        if (info.getStatus().equals("1")) {
            adapter.listener.onFollowClicked(info, position);
        }
    }
}
