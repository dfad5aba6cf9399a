/*
 * Single shared SQLite helper for chat.db. The database holds a contact table keyed by username
 * and a table of invitation messages. Both DAOs get the one instance through getInstance.
 */
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 聊天联系人和邀请消息的本地数据库
 */
class DbOpenHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;
	private static DbOpenHelper instance;

	static final String USER_TABLE_NAME = "uers";
	static final String USER_COLUMN_NAME_ID = "username";
	static final String USER_COLUMN_NAME_NICK = "nick";
	static final String USER_COLUMN_NAME_HEADER = "header";

	static final String INVITE_TABLE_NAME = "new_friends_msgs";
	static final String INVITE_COLUMN_NAME_FROM = "username";

	private DbOpenHelper(Context context) {
		super(context, "chat.db", null, DATABASE_VERSION);
	}

	static synchronized DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			// Uses the application context so the shared helper does not keep whichever Activity
			// first asked for it.
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Username is the primary key, so a replace with an existing username overwrites that row
		// instead of adding a second one.
		db.execSQL("CREATE TABLE " + USER_TABLE_NAME + " (" + USER_COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
				+ USER_COLUMN_NAME_NICK + " TEXT, " + USER_COLUMN_NAME_HEADER + " TEXT);");
		db.execSQL("CREATE TABLE " + INVITE_TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ INVITE_COLUMN_NAME_FROM + " TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, time TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
