// Stand-in for the unserved Sprinkles ORM: the rows a query returned.
package se.emilsjolander.sprinkles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CursorList<T extends Model> implements Iterable<T> {

	private final List<T> rows;

	CursorList(List<T> rows) {
		this.rows = rows;
	}

	@Override
	public Iterator<T> iterator() {
		return rows.iterator();
	}

	public List<T> asList() {
		return new ArrayList<>(rows);
	}

	public int size() {
		return rows.size();
	}

	/**
	 * The rows are read in full by the query, so there is no cursor left to release.
	 */
	public void close() {
	}
}
