/*
 * Pages through a fixed list of ready-made views. Each page's view is added to the ViewPager when
 * needed, serves as its own key, and is removed by position when the pager drops it. A null list
 * yields zero pages, and no page state is saved or restored.
 */
package adapters;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
	private List views;

	public ViewListPagerAdapter(List lists) {
		this.views = lists;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		ViewPager pViewPager = (ViewPager) container;
		// Removal looks the view up by position, matching the object instantiateItem returned for
		// that position.
		pViewPager.removeView((View) views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		if (this.views != null) {
			return this.views.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ViewPager pViewPager = (ViewPager) container;
		pViewPager.addView((View) views.get(position), 0);

		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View view) {

	}
}
