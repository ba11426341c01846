/*
 * Carries one Type through TypeEvent and adds no fields of its own.
 */
package co.pelrarel.app.core.service.event.type;

import co.pelrarel.app.model.Type;

public class DeleteTypeEvent extends TypeEvent {

	public DeleteTypeEvent(Type type) {
		super(type);
	}
}
