/*
 * Feeds a ViewPager one ImageView per image path, loads each image through Universal Image Loader
 * and wires every page to the shared BannerClickCallback. The path list is replaced through
 * setList and can be shortened with removeItem. Because getItemPosition reports every page as
 * gone, notifyDataSetChanged makes the pager rebuild all pages from the current list.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

    private int maxCount;
    private ArrayList pages;
    private Context activity;
    BannerClickCallback listener;

    public BannerPagerAdapter(ArrayList data, Context ctr, BannerClickCallback listener, int maxCount) {
        setList(data);
        activity = ctr;
        this.listener = listener;
        this.maxCount = maxCount;
    }

    /**
     * With isImmediate false the list shrinks but the pager is not told, so the caller must call
     * notifyDataSetChanged before the pager next reads getCount.
     */
    public void removeItem(int position, boolean isImmediate) {
        pages.remove(position);
        if (isImmediate) {
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show up in the pager;
     * null becomes an empty list and getCount then returns 0.
     */
    public void setList(ArrayList imagePaths) {
        if (imagePaths != null) {
            pages = imagePaths;
        } else {
            pages = new ArrayList();
        }
    }


    //-------------------------------------------------------- Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged destroy and re-instantiate all pages, so
     * removed or replaced paths leave no stale page behind.
     */
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        ImageView imageView = new ImageView(activity);

        String imagePath = (String) pages.get(position);
        if (imagePath.contains("http")) {
            ImageLoader.getInstance().displayImage(imagePath, imageView);
        } else {
            ImageLoader.getInstance().displayImage("file://" + imagePath, imageView);
        }
        imageView.setOnClickListener(new BannerClickListener(this));
        ((ViewPager) viewGroup).addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the ImageView itself, so an identity
        // comparison is enough.
        return view == object;
    }
}
