/*
 * Reports a saved Cloth and, when something went wrong, an error message; failure is derived from
 * that message rather than stored as a flag.
 */
package co.pelrarel.app.core.service.event.cloth;

import android.text.TextUtils;

import co.pelrarel.app.model.Cloth;

public class SaveClothResult {

    private final Cloth cloth;
    /**
     * Stays null when the one-argument constructor is used, which marks success.
     */
    private String errorMessage;

    public SaveClothResult(Cloth cloth) {
        this.cloth = cloth;
    }

    public SaveClothResult(Cloth cloth, String errorMessage) {
        this.cloth = cloth;
        this.errorMessage = errorMessage;
    }

    public Cloth getCloth() {
        return cloth;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either means success; a message such as "disk
     * full" makes this true.
     */
    public boolean isFailure() {
        return !TextUtils.isEmpty(errorMessage);
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
