/*
 * Checked exception whose only content is the detail message given.
 */
package co.pelrarel.app.core.sync.exception;

public class NoSyncIdException extends Exception {

    public NoSyncIdException(String detailMessage) {
        super(detailMessage);
    }

}
