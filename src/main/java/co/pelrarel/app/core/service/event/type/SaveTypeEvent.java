/*
 * Event holding one Type through TypeEvent, with nothing added.
 */
package co.pelrarel.app.core.service.event.type;

import co.pelrarel.app.model.Type;

public class SaveTypeEvent extends TypeEvent {
	public SaveTypeEvent(Type type) {
		super(type);
	}
}
