/*
 * Pager adapter for the event's full-screen pictures. Each page is a new ImageView that Universal
 * Image Loader fills from the URL string at that position. A tap on any page hides photoPopup
 * through PicturePagerClickListener.
 */
package com.bridalia.youfan.useractivity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PicturePagerAdapter extends PagerAdapter {
	final HostEventInfoActivity activity;
	private ArrayList pictures = new ArrayList();

	public PicturePagerAdapter(HostEventInfoActivity activity, ArrayList pictures) {
		this.activity = activity;
		setPictures(pictures);
	}

	/**
	 * A null list is replaced with an empty one so that getCount returns 0 instead of throwing. A
	 * non-null list is kept by reference.
	 */
	public void setPictures(ArrayList pictures) {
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
		ImageView view = new ImageView(activity);
		ImageLoader.getInstance().displayImage(((String) pictures.get(position)), view);

		view.setOnClickListener(new PicturePagerClickListener(this));
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is keyed by its ImageView itself, matching what instantiateItem returns and
		// destroyItem removes.
		return view == object;
	}
}
