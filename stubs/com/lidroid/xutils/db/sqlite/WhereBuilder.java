/*
 * Stand-in for xUtils 2's WhereBuilder (no registry serves xUtils 2).
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A where clause of "column op value" terms joined by AND. Values are bound as parameters; a null
 * value is matched with IS NULL.
 */
public class WhereBuilder {
	private final StringBuilder sql = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().and(column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		sql.append(sql.length() == 0 ? "" : " AND ").append('"').append(column).append('"');
		if (value == null) {
			sql.append(" IS NULL");
		} else {
			sql.append(' ').append(op).append(" ?");
			args.add(String.valueOf(value));
		}
		return this;
	}

	public String getSql() {
		return sql.toString();
	}

	public String[] getArgs() {
		return args.toArray(new String[0]);
	}
}
