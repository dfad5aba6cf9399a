/*
 * Pages through a list of image URL strings for CommentInfoActivity's popup viewer. Each page is a
 * fresh ImageView that Universal-ImageLoader fills and that closes the popup when tapped. Pages
 * are added to and removed from the ViewPager directly, and the page object is the view itself.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

	private ArrayList images = new ArrayList();

	final CommentInfoActivity activity;
	public ImagePagerAdapter(CommentInfoActivity activity, ArrayList images) {
		this.activity = activity;
		this.setImages(images);
	}


	/**
	 * A null list becomes an empty one, so getCount returns 0 instead of failing. A non-null list
	 * is kept by reference, not copied.
	 */
	public void setImages(ArrayList images) {
		if (images != null) {
			this.images = images;
		} else
			this.images = new ArrayList();
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}


	@Override
	public int getCount() {
		return images.size();
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		//使用Universal-ImageLoader加载图片
		ImageView imageView = new ImageView(activity);
		// Each element is cast to String, so the list must hold image URI strings.
		ImageLoader.getInstance().displayImage((String) images.get(position), imageView);
		imageView.setOnClickListener(new ImageCloseClickListener(this));
		ViewPager vp = (ViewPager) container;
		vp.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the view itself, so identity is the match
		// test.
		return view == object;
	}
}
