/*
 * Single-choice text list of plain TextViews. The row whose text equals selected gets a tick icon
 * on its right and blue text, and every other row gets gray text and no icon. Styling is applied
 * once when a view is created, and only text, icon and color are rebound on reuse.
 */
package adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridalia.common.base.BaseAdapterExt;
import com.bridalia.youfan.R;

import java.util.ArrayList;

/**
 * 单选的文字列表(菜系、环境类型、空间类型)：当前选中的一项打勾
 */
public class MenuStyleAdapter extends BaseAdapterExt {

	/**
	 * Compared with equals against each item, so a null value checks no row because
	 * item.equals(null) is false.
	 */
	String selected;

	public MenuStyleAdapter(String selected, ArrayList<String> items, Activity context, ViewGroup listView) {
		super(items, context, listView);
		this.selected = selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(context);
			// 行高与搜索历史的清除按钮相同，左右留15dp
			int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
			textView.setMinHeight(context.getResources().getDimensionPixelOffset(R.dimen.list_padding));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(padding, 0, padding, 0);
			textView.setTextSize(16);
		}
		String item = (String) getItem(position);
		// Icon and color are both set from this flag on every call, so a recycled row never keeps
		// a previous item's tick.
		boolean checked = item.equals(selected);
		textView.setText(item);
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				checked ? context.getResources().getDrawable(R.drawable.ic_tick) : null, null);
		textView.setTextColor(checked ? context.getResources().getColor(R.color.title_bar_blue_bg)
				: context.getResources().getColor(R.color.title_bar_gray));
		return textView;
	}
}
