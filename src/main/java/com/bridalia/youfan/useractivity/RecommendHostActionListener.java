/*
 * Forwards a follow-button press on a recommended host row to
 * UserRecommendHostActivity.attentionHost. The activity is reached through the load callback that
 * built the adapter.
 */
package com.bridalia.youfan.useractivity;

import app.adapter.AttentionToggleCallback;

import com.bridalia.common.entity.AttentionHostInfo;

class RecommendHostActionListener implements AttentionToggleCallback {

    final RecommendHostLoadCallback callback;

    RecommendHostActionListener(RecommendHostLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFollowClicked(AttentionHostInfo host, int position) {
        callback.activity.attentionHost(host, position);
    }
}
