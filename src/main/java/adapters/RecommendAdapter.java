/*
 * Binds RecommendEvent entries to recommend_cell rows, showing cover, title, price and trade area;
 * recycled rows reuse the holder from their tag.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.RecommendEvent;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.youfan.R;

import java.util.List;

public class RecommendAdapter extends BaseAdapterExt {

	public RecommendAdapter(List dataArray, Activity activity, ViewGroup listView) {
		super(dataArray, activity, listView);
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		RecommendViewHolder holder;

		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.recommend_cell, null);
			holder = new RecommendViewHolder(this, view);
		} else {
			holder = (RecommendViewHolder) view.getTag();
		}

		RecommendEvent item = (RecommendEvent) getItem(index);
		// Binding the URL to the reused ImageView lets ImageLoader replace any load still pending
		// from the row's previous item.
		ImageLoader.getInstance().displayImage(item.getCover(), holder.cover);
		holder.title.setText(item.getTitle());
		// The price gets a "￥" prefix, so "88" shows as "￥88".
		holder.price.setText("￥" + item.getPrice());
		FontsUtils.getInstance().setFonts(holder.price);
		holder.tradeArea.setText(item.getTrade_area());

		return view;
	}
}
