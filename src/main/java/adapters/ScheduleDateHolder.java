/*
 * Holds the dropdown row's text view, filled by xUtils' ViewUtils from the @ViewInject id, and
 * tags the row with itself so ScheduleDateAdapter can reuse it.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.bridalia.youfan.R;

class ScheduleDateHolder {
    @ViewInject(R.id.textView)
    TextView dateText;
    final ScheduleDateAdapter adapter;

    ScheduleDateHolder(ScheduleDateAdapter owner, View convertView) {
        this.adapter = owner;
        ViewUtils.inject(this, convertView);
        convertView.setTag(this);
    }
}
