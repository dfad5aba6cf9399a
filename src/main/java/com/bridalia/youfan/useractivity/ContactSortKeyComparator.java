/*
 * Orders contacts by their sort key with an English-locale Collator, for sorting the contact list.
 */
package com.bridalia.youfan.useractivity;

import com.bridalia.common.entity.ContactMember;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * list排序比较器
 */
public class ContactSortKeyComparator implements Comparator {
	final TelephoneFriendListActivity activity;

	public ContactSortKeyComparator(TelephoneFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object item1, Object item2) {
		ContactMember.Contact contact1 = (ContactMember.Contact) item1;
		ContactMember.Contact contact2 = (ContactMember.Contact) item2;
		String sortKey1 = contact1.getSortKey();
		String sortKey2 = contact2.getSortKey();
		// A collator compares by language rules rather than raw char values, so keys "a" and "B"
		// sort as a, B instead of B, a; a new collator is fetched for each comparison.
		Collator collator = Collator.getInstance(Locale.ENGLISH);
		return collator.compare(sortKey1, sortKey2);
	}

}
