/*
 * Overrides nothing in CpListAdapter, so each point is an editable row whose text is written back
 * into the points list.
 */
package adapter;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 饭局亮点列表：每行一个可编辑的亮点，与菜名列表的编辑方式相同
 */
public class PointListAdapter extends CpListAdapter {

	public PointListAdapter(ArrayList<String> points, Activity context, ViewGroup listView) {
		super(points, context, listView);
	}
}
