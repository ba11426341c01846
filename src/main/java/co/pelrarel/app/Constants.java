package co.pelrarel.app;

/**
 * Build switches. debug sends logs to logcat instead of Crashlytics; beta also copies debug logs
 * to Crashlytics.
 */
public class Constants {

	public static boolean debug = false;

	public static boolean beta = false;

}
