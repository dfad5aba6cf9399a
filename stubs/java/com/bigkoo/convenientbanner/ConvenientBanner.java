// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), not served by
// any registry; the one-letter method names are the ones the app's code calls.
// A small carousel: a ViewPager whose pages are made by the app's item factories, a row
// of indicator dots, auto-turning and an item click listener.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import holder.PresenterProvider;
import listener.BannerClickListener;
import m.BannerItemFactory;

public class ConvenientBanner extends RelativeLayout {

	private final ViewPager pager;
	private final LinearLayout indicator;
	private final ArrayList<ImageView> dots = new ArrayList<ImageView>();
	private int[] dotDrawables;
	private List<?> items = new ArrayList<Object>();
	private PresenterProvider provider;
	private BannerClickListener clickListener;
	private long turningTime;
	private boolean turning;

	/**
	 * The pager is a plain ViewPager, so after the last page this turner scrolls back to the
	 * first, and a swipe stops at either end; the library's banner loops its pages endlessly.
	 */
	private final Runnable turner = new Runnable() {
		@Override
		public void run() {
			int count = items.size();
			if (turning && count > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
				postDelayed(this, turningTime);
			}
		}
	};

	public ConvenientBanner(Context context) {
		this(context, null);
	}

	public ConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setId(View.generateViewId());
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		indicator.setOrientation(LinearLayout.HORIZONTAL);
		indicator.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		int margin = (int) (8 * getResources().getDisplayMetrics().density);
		lp.bottomMargin = margin;
		addView(indicator, lp);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	/** Sets the pages: each item is shown by a factory the provider hands out. */
	public void a(PresenterProvider provider, List<?> items) {
		this.provider = provider;
		this.items = items;
		pager.setAdapter(new BannerAdapter());
		buildDots();
	}

	/** Sets the indicator drawables: {not selected, selected}. */
	public void a(int[] drawables) {
		dotDrawables = drawables;
		buildDots();
	}

	/** Turns to the next page every given milliseconds. */
	public void a(long time) {
		// Turning goes on while the user touches the banner in this stub; the library's banner
		// stops turning when a touch starts and starts again when it ends.
		turningTime = time;
		turning = true;
		removeCallbacks(turner);
		postDelayed(turner, turningTime);
	}

	/** Sets the listener told which item was clicked. */
	public void a(BannerClickListener listener) {
		clickListener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (turning) {
			removeCallbacks(turner);
			postDelayed(turner, turningTime);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(turner);
		super.onDetachedFromWindow();
	}

	private void buildDots() {
		indicator.removeAllViews();
		dots.clear();
		if (dotDrawables == null || dotDrawables.length < 2 || items.size() < 2) {
			return;
		}
		int pad = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < items.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(pad, 0, pad, 0);
			indicator.addView(dot);
			dots.add(dot);
		}
		selectDot(pager.getCurrentItem());
	}

	private void selectDot(int position) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(dotDrawables[i == position ? 1 : 0]);
		}
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			BannerItemFactory factory = (BannerItemFactory) provider.providePresenter();
			View view = factory.createView(getContext());
			factory.bindView(getContext(), position, items.get(position));
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onBannerClick(position);
					}
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
