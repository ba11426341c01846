/*
 * Base for list results: it keeps the caller's list reference, so later changes to that list show
 * through getTypes.
 */
package co.pelrarel.app.core.service.event.type;

import co.pelrarel.app.model.Type;

import java.util.List;

public class TypesResult {
	private final List<Type> types;

	public TypesResult(List<Type> types) {
		this.types = types;
	}

	public List<Type> getTypes() {
		return types;
	}
}
