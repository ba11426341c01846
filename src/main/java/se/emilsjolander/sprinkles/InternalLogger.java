/*
 * Callback contract for reporting an exception together with a descriptive message.
 */
package se.emilsjolander.sprinkles;

public interface InternalLogger {
	
	public void logError(Throwable exception, String msg);

}
