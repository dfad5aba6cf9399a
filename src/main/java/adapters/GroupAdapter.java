/*
 * Binds EventItem entries to group_cell rows, reusing the holder kept in each recycled row's tag.
 * Type 0 items are labelled "拼桌" and all others "私房菜", and a selection badge marks items whose
 * isSelected is true.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.gartavik.EventItem;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.youfan.R;

import java.util.List;

public class GroupAdapter extends BaseAdapterExt {

	public GroupAdapter(List dataArray, Activity activity, ViewGroup listView) {
		super(dataArray, activity, listView);
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		GroupViewHolder holder;

		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.group_cell, null);
			holder = new GroupViewHolder(this, view);
		} else {
			holder = (GroupViewHolder) view.getTag();
		}

		EventItem item = (EventItem) getItem(index);

		ImageLoader.getInstance().displayImage(item.getCoverUrl(), holder.cover);
		FontsUtils.getInstance().setFonts(holder.title);
		FontsUtils.getInstance().setFonts(holder.infoText);

		holder.title.setText(item.getTitle());
		// Only type 0 adds the "成局" suffix: min 2 and max 4 read "2~4人成局", otherwise "2~4人".
		if (item.getType() == 0) {
			holder.typeLabel.setText("拼桌");
			holder.infoText.setText(item.getMinCount() + "~" + item.getMaxCount()
					+ "人成局");
		} else {
			holder.typeLabel.setText("私房菜");
			holder.infoText.setText(item.getMinCount() + "~" + item.getMaxCount()
					+ "人");
		}

		if (item.isSelected()) {
			holder.badge.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space, so a row has the same layout
			// whether it is selected or not.
			holder.badge.setVisibility(View.INVISIBLE);
		}

		return view;

	}

}
