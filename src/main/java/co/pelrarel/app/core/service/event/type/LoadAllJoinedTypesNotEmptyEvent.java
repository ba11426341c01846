/*
 * Stateless marker class; instances differ from others only by their type.
 */
package co.pelrarel.app.core.service.event.type;

public class LoadAllJoinedTypesNotEmptyEvent {
	public LoadAllJoinedTypesNotEmptyEvent() {
	}
}
