/*
 * Caches a subway district row's name view through xUtils injection of the annotated field, and
 * tags itself onto the row for reuse.
 */
package app.subway;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.youfan.R;

class SubwayDistrictViewHolder {

	final SubwayDistrictAdapter adapter;

	@ViewInject(R.id.name)
	TextView nameView;
	
	public SubwayDistrictViewHolder(SubwayDistrictAdapter adapter, View view) {
		this.adapter = adapter;
		ViewUtils.inject(this, view);
		view.setTag(this);
	}
}
