/*
 * Result carrying one Type through TypeResult, with no extra fields.
 */
package co.pelrarel.app.core.service.event.type;

import co.pelrarel.app.model.Type;

public class DeleteTypeResult extends TypeResult {

	public DeleteTypeResult(Type type) {
		super(type);
	}
}
