/*
 * Pages through a list of image URLs, building one ImageView per page on demand and loading it
 * with the shared ImageLoader. The view itself is the page key, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.bridalia.youfan.dinnerpartyactivity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DinnerInfoImagePagerAdapter extends PagerAdapter
{
    private ArrayList pictures;
    final DinnerPartyInfoActivity activity;

    public DinnerInfoImagePagerAdapter(DinnerPartyInfoActivity activity, ArrayList arraylist)
    {
        super();
        pictures = new ArrayList();
        this.activity = activity;
        setPictures(arraylist);
    }

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of failing.
     */
    public void setPictures(ArrayList arraylist)
    {
        if(arraylist != null)
        {
            pictures = arraylist;
            return;
        } else
        {
            pictures = new ArrayList();
            return;
        }
    }

    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    public int getCount()
    {
        return pictures.size();
    }

    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // The container is cast to ViewPager when the view is added, so this adapter works only
        // inside a ViewPager.
        ImageView imageview = new ImageView(activity);
        // Each element must be a String URL, and i must lie between 0 and getCount() minus 1.
        ImageLoader.getInstance().displayImage((String)pictures.get(i), imageview);
        imageview.setOnClickListener(new DismissOnClickListener(this));
        ((ViewPager)viewgroup).addView(imageview);
        return imageview;
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
