/*
 * Holds the dropdown row's time text view, injected by xUtils' ViewUtils from the @ViewInject id,
 * and tags the row with itself for TimeSlotAdapter's reuse branch.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.youfan.R;

class TimeSlotHolder {
	final TimeSlotAdapter adapter;
	@ViewInject(R.id.textView)
	TextView timeText;

	TimeSlotHolder(TimeSlotAdapter owner, View convertView) {
		adapter = owner;
		ViewUtils.inject(this, convertView);
		convertView.setTag(this);
	}
}
