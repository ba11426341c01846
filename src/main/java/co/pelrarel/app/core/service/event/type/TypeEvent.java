/*
 * Base for single-Type events: it stores the given Type, possibly null, and returns it unchanged.
 */
package co.pelrarel.app.core.service.event.type;

import co.pelrarel.app.model.Type;

public class TypeEvent {
	private final Type type;

	public TypeEvent(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
