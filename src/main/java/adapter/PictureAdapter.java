/*
 * Shows each ReleaseDinnerInfo.Picture as a full-width, 200dp-tall image built in code, with an
 * optional 封面 label over the top-left corner. The view tree and its PictureHolder are built once
 * per row and kept in the tag. Each bind passes the picture's URL to the shared ImageLoader
 * singleton and sets the label's visibility.
 */
package adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.ReleaseDinnerInfo;

import java.util.ArrayList;

/**
 * 封面/环境/菜品图片列表：已上传的图片(http开头)从网络加载，刚选的图片从本地文件加载；
 * 菜品图片中置顶的一张标出"封面"
 */
public class PictureAdapter extends BaseAdapterExt {

	/**
	 * When false, the cover label is hidden on every row, whatever the picture's top value is.
	 */
	final boolean isMenuItem;

	public PictureAdapter(boolean isMenuItem, ArrayList<ReleaseDinnerInfo.Picture> pictures, Activity context,
			ViewGroup listView) {
		super(pictures, context, listView);
		this.isMenuItem = isMenuItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PictureHolder holder;
		if (convertView == null) {
			float density = context.getResources().getDisplayMetrics().density;
			FrameLayout layout = new FrameLayout(context);
			// Height is 200dp in pixels, e.g. 400px at density 2.0, while the width follows the
			// list.
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) (200 * density)));
			holder = new PictureHolder();
			holder.image = new ImageView(context);
			holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			layout.addView(holder.image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			holder.topLabel = new TextView(context);
			holder.topLabel.setText("封面");
			holder.topLabel.setTextColor(Color.WHITE);
			// ARGB black at alpha 0x99, roughly 60% opaque, so the photo shows through behind the
			// white text.
			holder.topLabel.setBackgroundColor(0x99000000);
			int padding = (int) (5 * density);
			holder.topLabel.setPadding(padding, padding, padding, padding);
			layout.addView(holder.topLabel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (PictureHolder) convertView.getTag();
		}
		ReleaseDinnerInfo.Picture picture = (ReleaseDinnerInfo.Picture) getItem(position);
		String url = picture.getUrl();
		ImageLoader.getInstance().displayImage(url.startsWith("http") ? url : "file://" + url, holder.image);
		// The label shows only when this adapter is for menu items and the picture's top equals 1.
		// Both cases are set explicitly so a reused row cannot keep a stale label.
		holder.topLabel.setVisibility(isMenuItem && picture.getTop() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
