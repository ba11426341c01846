package co.pelrarel.app;

import com.squareup.otto.Bus;

/**
 * Test support of the clothes area: the app's bus, on which its screens and services post.
 */
public final class AppBus {

	private AppBus() {
	}

	public static Bus of(PelraRelApplication app) {
		return app.bus;
	}
}
