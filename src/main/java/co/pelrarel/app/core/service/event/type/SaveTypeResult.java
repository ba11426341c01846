/*
 * Result holding one Type through TypeResult, with nothing added.
 */
package co.pelrarel.app.core.service.event.type;

import co.pelrarel.app.model.Type;

public class SaveTypeResult extends TypeResult {
	public SaveTypeResult(Type type) {
		super(type);
	}
}
