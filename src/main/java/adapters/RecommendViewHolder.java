/*
 * Holds the four views of a recommend_cell row, which xUtils fills from the id in each @ViewInject
 * annotation.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.youfan.R;

class RecommendViewHolder {
	@ViewInject(R.id.cover)
	ImageView cover;
	@ViewInject(R.id.title)
	TextView title;
	@ViewInject(R.id.price)
	TextView price;
	@ViewInject(R.id.trade_area)
	TextView tradeArea;
	
	final RecommendAdapter adapter;
	
	RecommendViewHolder(RecommendAdapter adapter, View view) {
		this.adapter = adapter;
		
		ViewUtils.inject(this, view);
		
		// RecommendAdapter fetches this tag for reused rows.
		view.setTag(this);
	}
}
