// Stand-in for the unserved Sprinkles ORM: raw SQL queries whose rows become models.
package se.emilsjolander.sprinkles;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class Query {

	private Query() {
	}

	public static <T extends Model> OneQuery<T> one(Class<T> clazz, String sql, Object... args) {
		return new OneQuery<>(clazz, sql, args);
	}

	public static <T extends Model> ManyQuery<T> many(Class<T> clazz, String sql, Object... args) {
		return new ManyQuery<>(clazz, sql, args);
	}

	public static <T extends Model> ManyQuery<T> all(Class<T> clazz) {
		return many(clazz, "select * from " + Model.table(clazz));
	}

	/**
	 * Bind value of a query or key argument: booleans as 1/0, anything else as its string form.
	 */
	static String arg(Object value) {
		if (value instanceof Boolean) {
			return (Boolean) value ? "1" : "0";
		}
		return value == null ? null : value.toString();
	}

	/**
	 * Reads up to limit rows. An opening or migration failure propagates; a query failure is
	 * logged and ends the list.
	 */
	static <T extends Model> List<T> run(Class<T> clazz, String sql, Object[] args, int limit) {
		SQLiteDatabase db = Sprinkles.db();
		List<T> rows = new ArrayList<>();
		String[] bindArgs = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			bindArgs[i] = arg(args[i]);
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, bindArgs);
			while (rows.size() < limit && cursor.moveToNext()) {
				rows.add(Model.read(clazz, cursor));
			}
		} catch (RuntimeException | ReflectiveOperationException e) {
			Sprinkles.logError(e, "query failed: " + sql);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return rows;
	}
}
