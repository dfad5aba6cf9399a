/*
 * Caches a subway area row's name view, which xUtils fills from the id annotation, and stores
 * itself as the row's tag.
 */
package app.subway;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.youfan.R;

class SubwayAreaViewHolder {

	final SubwayAreaAdapter adapter;

	@ViewInject(R.id.name)
	TextView nameView;
	
	public SubwayAreaViewHolder(SubwayAreaAdapter adapter, View view) {
		this.adapter = adapter;
		ViewUtils.inject(this, view);
		view.setTag(this);
	}
}
