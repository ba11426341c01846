/*
 * Abstract ParseObject base that stores a soft-delete flag under "deleted"; objects without that
 * key read as not deleted.
 */
package co.pelrarel.app.core.sync;

import com.parse.ParseObject;

public abstract class RemoteItem extends ParseObject {
	public boolean isDeleted() {
		return getBoolean("deleted");
	}

	public void setDeleted(boolean deleted) {
		put("deleted", deleted);
	}
}
