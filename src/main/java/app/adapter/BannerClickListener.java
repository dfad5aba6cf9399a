/*
 * Forwards a tap on a banner image to the BannerClickCallback held by the owning
 * BannerPagerAdapter, whichever page was tapped.
 */
package app.adapter;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;

    BannerClickListener(BannerPagerAdapter pagerAdapter) {
        this.adapter = pagerAdapter;
    }

    public void onClick(View view) {
        adapter.listener.onBannerClicked();
    }
}
