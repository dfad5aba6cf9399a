/*
 * Data access for the invitation table of the shared chat database. deleteMessage removes every
 * row whose username column equals the given value.
 */
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class InviteMessgeDao {
	private final DbOpenHelper dbHelper;

	public InviteMessgeDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 删除来自该用户（或群）的邀请消息
	 */
	public void deleteMessage(String from) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(DbOpenHelper.INVITE_TABLE_NAME, DbOpenHelper.INVITE_COLUMN_NAME_FROM + " = ?",
					new String[] { from });
		}
	}
}
