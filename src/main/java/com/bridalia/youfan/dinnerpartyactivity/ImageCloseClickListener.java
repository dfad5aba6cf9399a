/*
 * Closes the comment image popup: ImagePagerAdapter gives each page's ImageView this listener, and
 * a tap hides popupLayout.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.view.View;

class ImageCloseClickListener implements android.view.View.OnClickListener {

	final ImagePagerAdapter pagerAdapter;


	ImageCloseClickListener(ImagePagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}


	@Override
	public void onClick(View view) {
		pagerAdapter.activity.popupLayout.setVisibility(View.GONE);
	}
}
