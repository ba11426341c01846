/*
 * Exception contract whose message is built from an Android Context.
 */
package co.pelrarel.app.core.sync.exception;

import android.content.Context;

public interface LocalizableException {

    String getLocalizedMessage(Context context);

}
