/*
 * Stand-in for xUtils 2's Selector (no registry serves xUtils 2).
 */
package com.lidroid.xutils.db.sqlite;

/**
 * The rows of one bean class that a where clause picks.
 */
public class Selector {
	private final Class<?> type;
	private WhereBuilder where;

	private Selector(Class<?> type) {
		this.type = type;
	}

	public static Selector from(Class<?> type) {
		return new Selector(type);
	}

	public Selector where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Class<?> getType() {
		return type;
	}

	public WhereBuilder getWhere() {
		return where;
	}
}
