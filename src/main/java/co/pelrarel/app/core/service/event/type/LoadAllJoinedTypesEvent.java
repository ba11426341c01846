/*
 * Empty marker class with no state; its type alone identifies it.
 */
package co.pelrarel.app.core.service.event.type;

public class LoadAllJoinedTypesEvent {
	public LoadAllJoinedTypesEvent() {
	}
}
