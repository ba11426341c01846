// Stand-in for the unserved Sprinkles ORM: a query for every matching row.
package se.emilsjolander.sprinkles;

public class ManyQuery<T extends Model> {

	private final Class<T> clazz;
	private final String sql;
	private final Object[] args;

	ManyQuery(Class<T> clazz, String sql, Object[] args) {
		this.clazz = clazz;
		this.sql = sql;
		this.args = args;
	}

	public CursorList<T> get() {
		return new CursorList<>(Query.run(clazz, sql, args, Integer.MAX_VALUE));
	}
}
