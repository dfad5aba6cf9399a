/*
 * Shows photoPopup centered and pages spareViewPager to the clicked picture. The adapter is built
 * lazily, once, from the party's index pictures and kept in activity.styleHolder. Later clicks
 * reuse it rather than rebuilding, so setCurrentItem is the only step both paths share.
 */
package com.bridalia.youfan.useractivity;

import android.view.Gravity;
import android.view.View;

class PictureClickListener implements View.OnClickListener {
	final HostEventInfoActivity activity;
	final int index;

	PictureClickListener(HostEventInfoActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.photoPopup.setVisibility(View.VISIBLE);
		activity.photoPopup.setGravity(Gravity.CENTER);
		if (activity.styleHolder == null) {
			activity.styleHolder = new PicturePagerAdapter(activity, activity.party.getIndex_pictures());
			activity.spareViewPager.setAdapter(activity.styleHolder);
			// The item is set after setAdapter, since the pager has no pages before it gets an
			// adapter.
			activity.spareViewPager.setCurrentItem(index, false);
		} else {
			activity.spareViewPager.setCurrentItem(index, false);
		}
	}
}
