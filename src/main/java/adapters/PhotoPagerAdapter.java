/*
 * Pages through SendCommentPageViewItem entries in a ViewPager, one ImageView per page. Mode 1
 * loads each item's URL through ImageLoader, any other mode shows the item's bitmap directly, and
 * every page forwards taps to the shared PhotoActionListener.
 */
package adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.entity.SendCommentPageViewItem;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {

	private ArrayList objects;
	private Context context;

	private int mode;

	PhotoActionListener listener;

	public PhotoPagerAdapter(ArrayList objects, Context context,
			PhotoActionListener listener, int mode) {
		this.setItems(objects);
		this.context = context;

		this.listener = listener;
		this.mode = mode;
	}

	/**
	 * The list is the caller's own when one was given, so removal changes it too; with
	 * notifyDataSetChanged false, the pager shows stale pages until a later notify.
	 */
	public void removeItem(int index, boolean notifyDataSetChanged) {
		objects.remove(index);

		if (notifyDataSetChanged) {
			notifyDataSetChanged();
		}
	}

	public void setItems(ArrayList objects) {
		// A null list becomes an empty one, so getCount returns 0.
		if (objects != null) {
			this.objects = objects;
		} else {
			this.objects = new ArrayList();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes ViewPager destroy and recreate all pages on each
		// notify, so removed items disappear.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ImageView imageView = new ImageView(context);

		if (mode == 1) {
			String url = ((SendCommentPageViewItem) objects.get(position))
					.getUrl();
			ImageLoader.getInstance().displayImage(url, imageView);
		} else {
			imageView.setImageBitmap(((SendCommentPageViewItem) objects.get(position)).getBitmap());
		}

		imageView.setOnClickListener(new PhotoClickListener(this));

		((ViewPager) container).addView(imageView);

		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
