// Stand-in for the xUtils library (com.lidroid.xutils), not served by any registry: a small
// entity store on android.database.sqlite. An entity class maps to the table named after its
// full class name with '.' and '$' replaced by '_'; its columns are its non-static, non-transient
// fields of simple types (String, int, long, boolean, double, float and their boxes); the key is
// the @Id field, else a field named "id" or "_id". The table is made on the first save.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final SQLiteDatabase database;
	private boolean debug;
	private boolean allowTransaction;

	private DbUtils(DaoConfig config) {
		database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
	}

	/** One instance per database name; a config with a higher version upgrades it. */
	public static synchronized DbUtils create(DaoConfig config) {
		DbUtils db = INSTANCES.get(config.dbName);
		if (db == null) {
			db = new DbUtils(config);
			INSTANCES.put(config.dbName, db);
		}
		int oldVersion = db.database.getVersion();
		if (oldVersion < config.dbVersion) {
			// A new file (version 0) has nothing to upgrade.
			if (oldVersion != 0 && config.dbUpgradeListener != null) {
				config.dbUpgradeListener.onUpgrade(db, oldVersion, config.dbVersion);
			}
			db.database.setVersion(config.dbVersion);
		}
		return db;
	}

	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public void execNonQuery(String sql) throws DbException {
		debugSql(sql);
		try {
			database.execSQL(sql);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public Cursor execQuery(String sql) throws DbException {
		debugSql(sql);
		try {
			return database.rawQuery(sql, null);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
					new String[] { tableName(entityType) });
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void saveOrUpdate(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		List<Field> fields = columns(type);
		Field idField = idField(type, fields);
		String table = tableName(type);
		if (allowTransaction) {
			database.beginTransaction();
		}
		try {
			if (!tableIsExist(type)) {
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
				for (int i = 0; i < fields.size(); i++) {
					Field f = fields.get(i);
					sql.append(i == 0 ? "" : ", ").append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
					if (f == idField) {
						// The key is a plain PRIMARY KEY. xUtils declares an int or long id
						// AUTOINCREMENT, and when the entity is saved without an id it writes the
						// generated id back into the entity. This stub never sets the id field.
						sql.append(" PRIMARY KEY");
					}
				}
				execNonQuery(sql.append(")").toString());
			}
			ContentValues values = new ContentValues();
			for (Field f : fields) {
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Boolean) {
					values.put(f.getName(), ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Double || v instanceof Float) {
					values.put(f.getName(), ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					values.put(f.getName(), ((Number) v).longValue());
				} else {
					values.put(f.getName(), v.toString());
				}
			}
			debugSql("REPLACE INTO " + table + " " + values);
			database.insertWithOnConflict('"' + table + '"', null, values, SQLiteDatabase.CONFLICT_REPLACE);
			if (allowTransaction) {
				database.setTransactionSuccessful();
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			if (allowTransaction) {
				database.endTransaction();
			}
		}
	}

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		if (idValue == null || !tableIsExist(entityType)) {
			return null;
		}
		List<Field> fields = columns(entityType);
		Field idField = idField(entityType, fields);
		String sql = "SELECT * FROM \"" + tableName(entityType) + "\" WHERE \"" + idField.getName() + "\"=?";
		debugSql(sql);
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, new String[] { idValue.toString() });
			if (!cursor.moveToFirst()) {
				return null;
			}
			Constructor<T> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			T entity = constructor.newInstance();
			for (Field f : fields) {
				int index = cursor.getColumnIndex(f.getName());
				if (index < 0 || cursor.isNull(index)) {
					continue;
				}
				Class<?> t = f.getType();
				Object v;
				if (t == String.class) {
					v = cursor.getString(index);
				} else if (t == int.class || t == Integer.class) {
					v = cursor.getInt(index);
				} else if (t == long.class || t == Long.class) {
					v = cursor.getLong(index);
				} else if (t == boolean.class || t == Boolean.class) {
					v = cursor.getInt(index) != 0;
				} else if (t == double.class || t == Double.class) {
					v = cursor.getDouble(index);
				} else {
					v = cursor.getFloat(index);
				}
				f.set(entity, v);
			}
			return entity;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void deleteById(Class<?> entityType, Object idValue) throws DbException {
		if (idValue == null || !tableIsExist(entityType)) {
			return;
		}
		Field idField = idField(entityType, columns(entityType));
		debugSql("DELETE FROM " + tableName(entityType) + " WHERE " + idField.getName() + "=" + idValue);
		try {
			database.delete('"' + tableName(entityType) + '"', '"' + idField.getName() + "\"=?",
					new String[] { idValue.toString() });
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	private void debugSql(String sql) {
		if (debug) {
			Log.d("DbUtils", sql);
		}
	}

	private static String tableName(Class<?> type) {
		// xUtils takes the table name from a @Table annotation when one is present, and otherwise
		// replaces only '.'. This stub reads no @Table and also turns '$' into '_', so a nested
		// class maps to a different table name.
		return type.getName().replace('.', '_').replace('$', '_');
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		return "INTEGER";
	}

	private static boolean isSimple(Class<?> t) {
		return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class || t == double.class || t == Double.class
				|| t == float.class || t == Float.class;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			if (c.getName().startsWith("java.") || c.getName().startsWith("android.")) {
				break;
			}
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				// Fields of any other type, such as java.util.Date, are silently left out here.
				// xUtils stores such types through its column converters.
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && isSimple(f.getType())) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	private static Field idField(Class<?> type, List<Field> fields) throws DbException {
		for (Field f : fields) {
			if (f.isAnnotationPresent(Id.class)) {
				return f;
			}
		}
		for (Field f : fields) {
			if (f.getName().equals("id") || f.getName().equals("_id")) {
				return f;
			}
		}
		throw new DbException("no id field in " + type.getName());
	}

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	public static class DaoConfig {
		private final Context context;
		private String dbName = "xUtils.db";
		private int dbVersion = 1;
		private DbUpgradeListener dbUpgradeListener;

		public DaoConfig(Context context) {
			this.context = context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}

		public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
			this.dbUpgradeListener = dbUpgradeListener;
		}
	}
}
