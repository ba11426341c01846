package co.pelrarel.app;

import javax.inject.Inject;

/**
 * Injected into the application; nothing reads it.
 */
public class EventsLogger {

	@Inject
	public EventsLogger() {
	}

}
