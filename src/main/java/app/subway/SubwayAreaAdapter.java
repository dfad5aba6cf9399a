/*
 * Lists subway areas and highlights one row by position. The holder tags itself onto each inflated
 * row, so recycled rows get it back through getTag.
 */
package app.subway;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.SubwayArea;
import com.bridalia.youfan.R;

public class SubwayAreaAdapter extends BaseAdapterExt {
	/**
	 * Starts at 0, so the first row is highlighted until another index is set.
	 */
	private int selectedIndex;
	
	/**
	 * Redraws the list so the highlight moves right away.
	 */
	public void setSelectedIndex(int i) {
		selectedIndex = i;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int pos, View converView, ViewGroup parent) {
		SubwayAreaViewHolder holder = null;
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(R.layout.list_item_subway_area, null);
			holder = new SubwayAreaViewHolder(this, converView);
		} else {
			holder = (SubwayAreaViewHolder) converView.getTag();
		}
		SubwayArea subwayArea = (SubwayArea)getItem(pos);
		holder.nameView.setText(subwayArea.getName());
		// The background is set on every bind, because recycled rows keep their previous color.
		holder.nameView.setBackgroundColor(pos == selectedIndex ? 
			context.getResources().getColor(R.color.select_screen_gray_normal) :
			context.getResources().getColor(R.color.select_screen_gray_pressed));
		return converView;
	}
	
	protected SubwayAreaAdapter() {
		super(null, null);
	}
}
