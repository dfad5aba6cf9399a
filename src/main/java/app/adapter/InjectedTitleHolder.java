/*
 * Holds the title view of one CityListAdapter row, filled by xUtils ViewUtils.inject from the
 * @ViewInject id rather than by findViewById, and tags the row with itself.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class InjectedTitleHolder {
    @ViewInject(R.id.city_item_title)
    TextView title;
    final CityListAdapter adapter;

    InjectedTitleHolder(CityListAdapter myAdapter, View view) {
        this.adapter = myAdapter;
        ViewUtils.inject(this, view);
        view.setTag(this);
    }
}
