/*
 * Receives a click on a host row's follow button, with the host and its list position.
 */
package app.adapter;

import com.bridalia.common.entity.AttentionHostInfo;

public interface AttentionToggleCallback {
    void onFollowClicked(AttentionHostInfo host, int position);
}
