/*
 * Feeds picture URLs to a ViewPager, building one new ImageView per page; each is loaded by the
 * shared ImageLoader and set to hide the overlay on tap. The list is never null, because
 * setPictures swaps in an empty list for null and getCount then returns 0.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PicturePagerAdapter extends PagerAdapter {
    final DinnerTableInfoActivity activity;
    private ArrayList pictures = new ArrayList();

    public PicturePagerAdapter(DinnerTableInfoActivity activity,
                               ArrayList pictures) {
        super();
        this.activity = activity;
        setPictures(pictures);
    }

    public void setPictures(ArrayList pictures) {
        if (pictures != null) {
            // The caller's list is kept by reference, so a later change to it needs
            // notifyDataSetChanged before the pager sees it.
            this.pictures = pictures;
        } else {
            this.pictures = new ArrayList();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page's key object is its own view, so removing the object removes the page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.pictures.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(this.activity);

        // Entries are cast to String, so the list must hold URL strings.
        String picture_url = (String) this.pictures.get(position);
        ImageLoader.getInstance().displayImage(picture_url, view);

        view.setOnClickListener(new PictureOverlayHideListener(this));

        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself as the key, so an identity check matches pages
        // to views.
        return arg0 == arg1;
    }
}
