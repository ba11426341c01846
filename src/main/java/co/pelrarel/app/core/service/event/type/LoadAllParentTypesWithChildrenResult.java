/*
 * Result holding a Type list through TypesResult; the list reference is kept exactly as passed.
 */
package co.pelrarel.app.core.service.event.type;

import co.pelrarel.app.model.Type;

import java.util.List;

public class LoadAllParentTypesWithChildrenResult extends TypesResult {

	public LoadAllParentTypesWithChildrenResult(List<Type> types) {
		super(types);
	}
}
