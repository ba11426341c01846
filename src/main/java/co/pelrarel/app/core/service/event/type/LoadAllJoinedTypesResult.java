/*
 * Wraps a list of Type in TypesResult and adds no behaviour.
 */
package co.pelrarel.app.core.service.event.type;

import co.pelrarel.app.model.Type;

import java.util.List;

public class LoadAllJoinedTypesResult extends TypesResult {
	public LoadAllJoinedTypesResult(List<Type> types) {
		super(types);
	}
}
