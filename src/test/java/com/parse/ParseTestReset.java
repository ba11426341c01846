package com.parse;

/**
 * Robolectric starts a new Application for every test in the same JVM; Parse keeps its
 * plug-ins in static fields, so they are dropped after each test.
 */
public final class ParseTestReset {

	private ParseTestReset() {
	}

	public static void reset() {
		// As Parse.destroy(), without stopping an offline queue that the app never starts.
		Parse.eventuallyQueue = null;
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
