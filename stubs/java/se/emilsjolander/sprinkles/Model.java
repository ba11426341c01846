// Stand-in for the unserved Sprinkles ORM: a row of the @Table table, mapped through its @Column fields.
package se.emilsjolander.sprinkles;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import se.emilsjolander.sprinkles.annotations.AutoIncrement;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.DynamicColumn;
import se.emilsjolander.sprinkles.annotations.Key;
import se.emilsjolander.sprinkles.annotations.Table;

public abstract class Model {

	private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

	/**
	 * Runs before the row is first inserted.
	 */
	protected void beforeCreate() {
	}

	/**
	 * Runs before every insert or update.
	 */
	protected void beforeSave() {
	}

	public boolean save() {
		Transaction t = new Transaction();
		try {
			boolean saved = save(t);
			t.setSuccessful(saved);
			return saved;
		} finally {
			t.finish();
		}
	}

	/**
	 * Updates the row with this key if there is one, inserts it otherwise. An auto-increment key
	 * is left to the database and read back after the insert.
	 *
	 * @return false when the row could not be written; the cause goes to the logger
	 */
	public boolean save(Transaction t) {
		try {
			String table = table(getClass());
			List<String> keyArgs = new ArrayList<>();
			String where = where(keyArgs);
			String[] whereArgs = keyArgs.toArray(new String[keyArgs.size()]);
			boolean exists = DatabaseUtils.longForQuery(t.db,
					"select count(*) from " + table + " where " + where, whereArgs) > 0;
			if (!exists) {
				beforeCreate();
			}
			// No isValid check comes before the write, whereas Sprinkles lets a model return false
			// from isValid to stop the save.
			beforeSave();
			ContentValues values = new ContentValues();
			for (Field field : fields(getClass())) {
				if (field.isAnnotationPresent(Column.class) && !field.isAnnotationPresent(AutoIncrement.class)) {
					put(values, field.getAnnotation(Column.class).value(), field.get(this));
				}
			}
			if (exists) {
				return t.db.update(table, values, where, whereArgs) > 0;
			}
			long rowId = t.db.insertOrThrow(table, null, values);
			for (Field field : fields(getClass())) {
				if (field.isAnnotationPresent(AutoIncrement.class)) {
					field.setLong(this, rowId);
				}
			}
			return true;
		} catch (RuntimeException | IllegalAccessException e) {
			Sprinkles.logError(e, "cannot save " + this);
			return false;
		}
	}

	public void delete() {
		Transaction t = new Transaction();
		try {
			delete(t);
			t.setSuccessful(true);
		} finally {
			t.finish();
		}
	}

	public void delete(Transaction t) {
		try {
			List<String> keyArgs = new ArrayList<>();
			String where = where(keyArgs);
			t.db.delete(table(getClass()), where, keyArgs.toArray(new String[keyArgs.size()]));
		} catch (RuntimeException | IllegalAccessException e) {
			Sprinkles.logError(e, "cannot delete " + this);
		}
	}

	private String where(List<String> keyArgs) throws IllegalAccessException {
		StringBuilder where = new StringBuilder();
		for (Field field : fields(getClass())) {
			if (field.isAnnotationPresent(Key.class)) {
				if (where.length() > 0) {
					where.append(" and ");
				}
				where.append(field.getAnnotation(Column.class).value()).append("=?");
				keyArgs.add(Query.arg(field.get(this)));
			}
		}
		if (where.length() == 0) {
			throw new IllegalArgumentException(getClass() + " has no @Key column");
		}
		return where.toString();
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof String) {
			values.put(column, (String) value);
		} else if (value instanceof Long) {
			values.put(column, (Long) value);
		} else if (value instanceof Integer) {
			values.put(column, (Integer) value);
		} else if (value instanceof Float) {
			values.put(column, (Float) value);
		} else if (value instanceof Double) {
			values.put(column, (Double) value);
		} else if (value instanceof Boolean) {
			values.put(column, (Boolean) value ? 1 : 0);
		} else {
			// Only these plain types are written, and any other type ends the save with false;
			// Sprinkles also maps other types, such as Date, through its type serializers.
			throw new IllegalArgumentException("unsupported type for column " + column);
		}
	}

	static String table(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		if (table == null) {
			throw new IllegalArgumentException(clazz + " has no @Table");
		}
		return table.value();
	}

	/**
	 * Builds a model from the cursor's current row. Columns the row lacks leave their field at its
	 * default.
	 */
	static <T extends Model> T read(Class<T> clazz, Cursor cursor) throws ReflectiveOperationException {
		Constructor<T> constructor = clazz.getDeclaredConstructor();
		constructor.setAccessible(true);
		T model = constructor.newInstance();
		for (Field field : fields(clazz)) {
			Column column = field.getAnnotation(Column.class);
			int index = cursor.getColumnIndex(column != null ? column.value()
					: field.getAnnotation(DynamicColumn.class).value());
			if (index < 0) {
				continue;
			}
			Class<?> type = field.getType();
			if (type == String.class) {
				field.set(model, cursor.getString(index));
			} else if (type == long.class) {
				field.setLong(model, cursor.getLong(index));
			} else if (type == int.class) {
				field.setInt(model, cursor.getInt(index));
			} else if (type == float.class) {
				field.setFloat(model, cursor.getFloat(index));
			} else if (type == double.class) {
				field.setDouble(model, cursor.getDouble(index));
			} else if (type == boolean.class) {
				field.setBoolean(model, cursor.getInt(index) != 0);
			} else {
				// Only these primitive and String field types are read; Sprinkles also reads other
				// types through its type serializers.
				throw new IllegalArgumentException("unsupported type for field " + field);
			}
		}
		return model;
	}

	/**
	 * The @Column and @DynamicColumn fields of the class and its superclasses, private ones included.
	 */
	private static List<Field> fields(Class<?> clazz) {
		List<Field> fields = FIELDS.get(clazz);
		if (fields == null) {
			fields = new ArrayList<>();
			for (Class<?> c = clazz; c != Model.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(DynamicColumn.class)) {
						field.setAccessible(true);
						fields.add(field);
					}
				}
			}
			FIELDS.put(clazz, fields);
		}
		return fields;
	}
}
