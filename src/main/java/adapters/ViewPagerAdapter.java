/*
 * Pager adapter over a fixed list of prebuilt views: a page's view is added when the pager asks
 * for it and removed when the page is destroyed. The view itself serves as the page key, so
 * isViewFromObject compares by identity.
 */
package adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views = new ArrayList<View>();

    public ViewPagerAdapter(ArrayList<View> views) {
        // Keeps the caller's list itself, so that list's size is the page count.
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A view can have only one parent, so a page must be removed here before instantiateItem
        // can add it again.
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }
}
