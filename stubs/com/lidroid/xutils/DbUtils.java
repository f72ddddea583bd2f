/*
 * Stand-in for xUtils 2's DbUtils (no registry serves xUtils 2): a small ORM on the app's SQLite
 * database, with the members the app calls.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each bean class has a table of its own, made on first use from its instance fields of simple
 * types (String, int, long, boolean), keyed by the field named id or _id. Other fields are not
 * stored. Values always go to SQLite as parameters.
 */
public class DbUtils {
	private final SQLiteDatabase db;
	private final Set<Class<?>> tables = new HashSet<Class<?>>();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context) {
		// Each call opens court.db and returns a new DbUtils. xUtils 2's create(Context) uses a
		// database named xUtils.db and hands back one shared instance for each configuration.
		return new DbUtils(context.openOrCreateDatabase("court.db", Context.MODE_PRIVATE, null));
	}

	public <T> T findById(Class<T> type, Object id) throws DbException {
		if (id == null) {
			return null;
		}
		List<T> found = query(type, WhereBuilder.b(key(type).getName(), "=", id));
		return found.isEmpty() ? null : found.get(0);
	}

	public <T> List<T> findAll(Class<T> type) throws DbException {
		return query(type, null);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		return query((Class<T>) selector.getType(), selector.getWhere());
	}

	public void save(Object bean) throws DbException {
		try {
			db.insertOrThrow(table(bean.getClass()), null, values(bean));
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void update(Object bean, WhereBuilder where) throws DbException {
		try {
			db.update(table(bean.getClass()), values(bean), where.getSql(), where.getArgs());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void delete(Class<?> type, WhereBuilder where) throws DbException {
		try {
			db.delete(table(type), where.getSql(), where.getArgs());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> type) throws DbException {
		try {
			db.delete(table(type), null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private <T> List<T> query(Class<T> type, WhereBuilder where) throws DbException {
		List<T> beans = new ArrayList<T>();
		List<Field> fields = columns(type);
		try (Cursor cursor = db.query(table(type), null, where == null ? null : where.getSql(),
				where == null ? null : where.getArgs(), null, null, null)) {
			while (cursor.moveToNext()) {
				T bean = type.getDeclaredConstructor().newInstance();
				for (Field field : fields) {
					int i = cursor.getColumnIndexOrThrow(field.getName());
					Class<?> t = field.getType();
					if (!cursor.isNull(i)) {
						field.set(bean, t == String.class ? cursor.getString(i) : t == long.class ? cursor.getLong(i)
								: t == boolean.class ? cursor.getInt(i) != 0 : cursor.getInt(i));
					}
				}
				beans.add(bean);
			}
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
		return beans;
	}

	private ContentValues values(Object bean) throws DbException {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(bean.getClass())) {
				Object value = field.get(bean);
				values.put(field.getName(), value instanceof Boolean ? ((Boolean) value ? "1" : "0")
						: value == null ? null : value.toString());
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
		return values;
	}

	private String table(Class<?> type) throws DbException {
		String name = type.getName().replace('.', '_');
		if (tables.add(type)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (");
			key(type);
			List<Field> fields = columns(type);
			for (int i = 0; i < fields.size(); i++) {
				sql.append(i == 0 ? "" : ", ").append('"').append(fields.get(i).getName()).append("\" ")
						.append(fields.get(i).getType() == String.class ? "TEXT" : "INTEGER")
						.append(i == 0 ? " PRIMARY KEY" : "");
			}
			try {
				db.execSQL(sql.append(')').toString());
			} catch (SQLException e) {
				tables.remove(type);
				throw new DbException(e);
			}
		}
		return name;
	}

	private static Field key(Class<?> type) throws DbException {
		List<Field> fields = columns(type);
		if (fields.isEmpty() || !isKey(fields.get(0))) {
			throw new DbException(new IllegalArgumentException(type + " has no id"));
		}
		return fields.get(0);
	}

	private static boolean isKey(Field field) {
		return field.getName().equals("id") || field.getName().equals("_id");
	}

	// The key comes first, so that the table's columns start with it.
	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			Class<?> t = field.getType();
			if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
					&& (t == String.class || t == int.class || t == long.class || t == boolean.class)) {
				field.setAccessible(true);
				fields.add(isKey(field) ? 0 : fields.size(), field);
			}
		}
		return fields;
	}
}
