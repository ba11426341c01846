/*
 * Checked exception carrying no message or data of its own.
 */
package co.pelrarel.app.core.sync.exception;

public class ConflictException extends Exception {
}
