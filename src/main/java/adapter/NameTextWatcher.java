/*
 * Writes the edited text into the adapter's list at position, and ignores edits while position is
 * -1 or not below the item count.
 */
package adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 把输入框的内容写回列表中对应的行
 */
class NameTextWatcher implements TextWatcher {
	final CpListAdapter adapter;
	/**
	 * Stays -1 while the row is unbound; CpListAdapter.getView sets it around setText.
	 */
	int position = -1;

	NameTextWatcher(CpListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (position >= 0 && position < adapter.getCount()) {
			adapter.getItems().set(position, s.toString());
		}
	}
}
