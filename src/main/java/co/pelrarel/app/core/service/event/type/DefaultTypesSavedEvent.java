/*
 * Empty marker class with no fields; only its class identifies the event.
 */
package co.pelrarel.app.core.service.event.type;

public class DefaultTypesSavedEvent {
	public DefaultTypesSavedEvent() {
	}
}
