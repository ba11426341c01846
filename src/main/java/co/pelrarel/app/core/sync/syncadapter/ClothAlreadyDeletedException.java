/*
 * Checked exception that carries only a detail message, with no cause or extra fields.
 */
package co.pelrarel.app.core.sync.syncadapter;

public class ClothAlreadyDeletedException extends Exception {

    public ClothAlreadyDeletedException(String detailMessage) {
        super(detailMessage);
    }
}
