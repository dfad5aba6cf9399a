/*
 * Shows each string of the list as a single-line EditText, and a NameTextWatcher kept in the
 * view's tag writes edits back into that same list. getView unbinds the watcher's position before
 * setting the text and rebinds it afterwards, so filling a row does not write into the list.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bridalia.common.base.BaseAdapterExt;

import java.util.ArrayList;

/**
 * 菜名列表：每行一个输入框，输入的内容直接写回列表，空行在提交时被忽略
 */
public class CpListAdapter extends BaseAdapterExt {

	public CpListAdapter(ArrayList<String> names, Activity context, ViewGroup listView) {
		super(names, context, listView);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<String> getItems() {
		// Items are cast to strings to match the constructor's ArrayList<String>; the watcher
		// replaces entries in this list in place.
		return (ArrayList<String>) items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EditText nameEdit;
		NameTextWatcher watcher;
		// A new row gets its own watcher, stored in the tag so that a reused row finds it again
		// instead of adding a second listener.
		if (convertView == null) {
			nameEdit = new EditText(context);
			nameEdit.setSingleLine(true);
			nameEdit.setHint("请输入");
			watcher = new NameTextWatcher(this);
			nameEdit.addTextChangedListener(watcher);
			nameEdit.setTag(watcher);
		} else {
			nameEdit = (EditText) convertView;
			watcher = (NameTextWatcher) nameEdit.getTag();
		}
		// 先解除行号再填内容，复用的行不会把旧内容写到新位置
		watcher.position = -1;
		nameEdit.setText((String) getItem(position));
		watcher.position = position;
		return nameEdit;
	}
}
