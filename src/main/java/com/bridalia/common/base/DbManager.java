/*
 * Creates one shared xUtils DbUtils handle when the DBMANGER constant is first used, with a fixed
 * database name, schema version and transactions on. On a version increase, its upgrade listener
 * calls updateTable for User. updateTable reads the table's current column names and adds a TEXT
 * or INTEGER column for each declared field that has no column yet.
 */
package com.bridalia.common.base;

import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.bridalia.common.entity.User;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public enum DbManager {
	
	DBMANGER;
	/**
	 * Public and shared by every caller of DBMANGER; it is assigned once, near the end of the
	 * constructor.
	 */
	public DbUtils db;
	/**
	 * Handed to setDbVersion; the listener syncs columns only when newVersion exceeds oldVersion.
	 */
	private final int version = 4;

	DbManager() {
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(Tapplication.instance);
		daoConfig.setDbName("woyoufan");
		daoConfig.setDbVersion(version);

		daoConfig.setDbUpgradeListener(new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
				if (newVersion > oldVersion) {
					updateTable(db, User.class);
				}
			}
		});

		db = DbUtils.create(daoConfig);
		db.configDebug(false); // 不开启调试模式
		db.configAllowTransaction(true); // 开启事务
	}

	/**
	 * 动态更新表结构，数据表对应的类添加了若干字段后,执行sql添加字段,避免数据库因添加字字段出错而更新失败.
	 *
	 * @param db
	 * @param clazz
	 */
	final void updateTable(DbUtils db, Class<?> clazz) {

		try {
			if (db.tableIsExist(clazz)) {
				// Assumes the table is named after the fully qualified class name with dots
				// replaced, e.g. com.bridalia.common.entity.User becomes
				// com_bridalia_common_entity_User.
				String tableName = clazz.getName().replace(".", "_");
				String sql = "select * from " + tableName;
				Map<String, String> params = new HashMap<String, String>();
				// Only the result's column names are read, so this query just lists the table's
				// current columns.
				Cursor cursor = db.execQuery(sql);

				for (int i = 0; i < cursor.getColumnCount(); i++) {
					params.put(cursor.getColumnName(i), cursor.getColumnName(i));
				}
				cursor.close();

				Field[] declaredFields = clazz.getDeclaredFields();
				for (int i = 0; i < declaredFields.length; i++) {
					// Fields already present as columns are skipped; for a missing String field
					// named nickname this issues alter table com_bridalia_common_entity_User add
					// nickname TEXT.
					if (!params.containsKey(declaredFields[i].getName())) {
						params.put(declaredFields[i].getName(), declaredFields[i].getName());
						// Class.toString gives "class " plus the name for reference types and the
						// bare name for primitives, so Integer or any other type matches neither
						// branch and gets no column.
						if (declaredFields[i].getType().toString().equals("class java.lang.String")) {
							db.execNonQuery("alter table " + tableName + " add " + declaredFields[i].getName()
									+ " TEXT ");
						} else if (declaredFields[i].getType().toString().equals("int")
								|| declaredFields[i].getType().toString().equals("long")
								|| declaredFields[i].getType().toString().equals("boolean")) {
							db.execNonQuery("alter table " + tableName + " add " + declaredFields[i].getName()
									+ " INTEGER ");
						}
					}
				}
			}
		} catch (DbException e) {
			// The exception is rethrown so the upgrade listener fails and the version is not marked upgraded.
			throw new RuntimeException(e);
		}
	}
}
