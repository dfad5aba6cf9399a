package com.bridalia.youfan.useractivity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pager adapter for the modify screen's full-screen picture viewer, where each picture is an image
 * address string. Each page is a new ImageView filled by the shared image loader, and tapping that
 * page hides the viewer.
 */
public class ModifyPicturePagerAdapter
  extends PagerAdapter
{
	final HostModifyActivity activity;
  private ArrayList pictures=new ArrayList();
  
  public ModifyPicturePagerAdapter(HostModifyActivity activity,ArrayList pictures)
  {
    this.activity=activity;
    setPictures(pictures);
  }
  
  /**
   * A null list is replaced by an empty one, so getCount returns 0 and nothing is shown.
   */
  public void setPictures(ArrayList pictures)
  {
	  if(pictures!=null){
    // The caller's list itself is stored, not a copy, so changes to it need notifyDataSetChanged
    // before the pager shows them.
    this.pictures=pictures;
	  }else{
		  this.pictures=new ArrayList();
	  }
  }

  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
  }
  
  public int getCount()
  {
    return pictures.size();
  }
  
  public Object instantiateItem(ViewGroup viewGroup, int position)
  {
    ImageView imageView = new ImageView(activity.context);
    // The cast requires every element to be a String.
    ImageLoader.getInstance().displayImage((String)pictures.get(position), imageView);
    imageView.setOnClickListener(new ModifyHidePicturesClickListener(this));
    ((ViewPager)viewGroup).addView(imageView);
    return imageView;
  }
  
  public boolean isViewFromObject(View view, Object object)
  {
    // Each page view is its own key, so a view matches only the object that instantiateItem
    // returned for it.
    return view == object;
  }
}
