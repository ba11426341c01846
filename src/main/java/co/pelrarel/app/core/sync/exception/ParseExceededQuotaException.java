/*
 * Checked exception with no message or extra fields of its own.
 */
package co.pelrarel.app.core.sync.exception;

public class ParseExceededQuotaException extends Exception {
}
