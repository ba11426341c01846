/*
 * Event holding the given Type; all of its state lives in TypeEvent.
 */
package co.pelrarel.app.core.service.event.type;

import co.pelrarel.app.model.Type;

public class DeleteParentTypeEvent extends TypeEvent {
	public DeleteParentTypeEvent(Type type) {
		super(type);
	}
}
