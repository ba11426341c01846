/*
 * Checked exception that carries only a message.
 */
package co.pelrarel.app.core.service;

public class ServiceException extends Exception {

	public ServiceException(String message) {
		super(message);
	}
}
