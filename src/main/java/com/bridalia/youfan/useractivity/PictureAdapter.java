/*
 * Pages a list of image URI strings as image views inside a ViewPager. Each page is created on
 * demand, loaded through the shared ImageLoader, and removed when the pager destroys it. Tapping
 * any page closes the activity's first overlay.
 */
package com.bridalia.youfan.useractivity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PictureAdapter extends PagerAdapter {

	private ArrayList pictures = new ArrayList();
	final HostOderTableInfoActivity activity;

	public PictureAdapter(HostOderTableInfoActivity activity,
			ArrayList pictures) {
		this.activity = activity;
		setPictures(pictures);
	}

	public void setPictures(ArrayList pictures) {
		// A null list becomes an empty one, so getCount returns 0 rather than throwing.
		if (pictures != null) {
			this.pictures = pictures;
		} else {
			this.pictures = new ArrayList();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ImageView imageView = new ImageView(activity);

		ImageLoader.getInstance().displayImage((String) pictures.get(position),
				imageView);
		imageView.setOnClickListener(new HidePictureClickListener(this));
		ViewPager viewPager = ((ViewPager) container);
		viewPager.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The key returned by instantiateItem is the view itself, so an identity comparison is
		// enough.
		return arg0 == arg1;
	}

}
