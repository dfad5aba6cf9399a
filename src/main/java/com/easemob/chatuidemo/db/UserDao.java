/*
 * Stores the contact list in the user table of the shared chat database, swapping the whole table
 * content for the given list.
 */
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.chatuidemo.domain.User;

import java.util.List;

public class UserDao {
	private final DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 保存好友list，先清空原有的联系人
	 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// All rows are cleared first so that contacts missing from the new list disappear.
			db.delete(DbOpenHelper.USER_TABLE_NAME, null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put(DbOpenHelper.USER_COLUMN_NAME_ID, user.getUsername());
				// A null nick or header is left out of the values, so that column stays NULL in
				// the new row.
				if (user.getNick() != null)
					values.put(DbOpenHelper.USER_COLUMN_NAME_NICK, user.getNick());
				if (user.getHeader() != null)
					values.put(DbOpenHelper.USER_COLUMN_NAME_HEADER, user.getHeader());
				// Because this is a replace, a username listed twice keeps only its last entry.
				db.replace(DbOpenHelper.USER_TABLE_NAME, null, values);
			}
		}
	}
}
