package co.pelrarel.app;

import co.pelrarel.app.util.LogUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.DeadEvent;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Logs the bus events that no subscriber received. Built once, with the application graph.
 */
public class EventsLogger {

	@Inject
	public EventsLogger(Bus bus) {
		bus.register(this);
	}

	@Subscribe
	public void onDeadEvent(DeadEvent deadEvent) {
		LogUtils.d(EventsLogger.class, "no subscriber for " + deadEvent.event.getClass().getName());
	}

}
