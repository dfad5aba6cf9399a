/*
 * Compares two objects as Strings with an English-locale Collator, ordering by language rules
 * rather than raw char codes; a non-String argument throws ClassCastException.
 */
package com.bridalia.youfan.useractivity;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class StringCollatorComparator implements Comparator {
	final TelephoneFriendListActivity activity;

	public StringCollatorComparator(TelephoneFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object item1, Object item2) {
		String key1 = (String) item1;
		String key2 = (String) item2;
		Collator collator = Collator.getInstance(Locale.ENGLISH);
		return collator.compare(key1, key2);
	}
}
