/*
 * Lists subway districts. The one whose id matches selectedId gets a tick on its right side and
 * blue text, and the others get gray text and no icon.
 */
package app.subway;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.common.entity.SubwayArea;
import com.bridalia.youfan.R;

public class SubwayDistrictAdapter extends BaseAdapterExt {
	/**
	 * Null until set, so no row is marked at first.
	 */
	private String selectedId;
	
	public void setSelectedId(String id) {
		selectedId = id;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int pos, View converView, ViewGroup parent) {
		SubwayDistrictViewHolder holder = null;
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(R.layout.list_item_subway_district, null);
			holder = new SubwayDistrictViewHolder(this, converView);
		} else {
			holder = (SubwayDistrictViewHolder) converView.getTag();
		}
		SubwayArea subwayArea = (SubwayArea)getItem(pos);
		// equals is called on the item's id, so each district needs a non-null id; a null
		// selectedId simply never matches.
		boolean selected = subwayArea.getId().equals(selectedId);
		holder.nameView.setText(subwayArea.getName());
		// Icon and color are written on every bind, so a recycled row loses any earlier tick.
		holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, 
			selected ? context.getResources().getDrawable(R.drawable.ic_tick) : null, null);
		holder.nameView.setTextColor(selected ?
			context.getResources().getColor(R.color.title_bar_blue_bg) :
			context.getResources().getColor(R.color.title_bar_gray));
		return converView;
	}
	
	protected SubwayDistrictAdapter() {
		super(null, null);
	}
}
