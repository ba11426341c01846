/*
 * Checked exception that only passes its message on to Exception.
 */
package co.pelrarel.app.core.sync.exception;

public class CannotSaveNewLocalItemOnParseException extends Exception {
	public CannotSaveNewLocalItemOnParseException(String message) {
		super(message);
	}

}
