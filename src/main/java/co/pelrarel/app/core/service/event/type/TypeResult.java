/*
 * Base for single-Type results: it keeps the given Type in a final field and returns it as is.
 */
package co.pelrarel.app.core.service.event.type;

import co.pelrarel.app.model.Type;

public class TypeResult {
	private final Type type;

	public TypeResult(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
