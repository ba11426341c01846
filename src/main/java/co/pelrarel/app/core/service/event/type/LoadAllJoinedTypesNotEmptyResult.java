/*
 * Result wrapping a Type list through TypesResult; the list is stored as given, not copied.
 */
package co.pelrarel.app.core.service.event.type;

import co.pelrarel.app.model.Type;

import java.util.List;

public class LoadAllJoinedTypesNotEmptyResult extends TypesResult {

	public LoadAllJoinedTypesNotEmptyResult(List<Type> types) {
		super(types);
	}
}
