/*
 * Holds the Cloth an update produced, in a final field set only at construction.
 */
package co.pelrarel.app.core.service.event.cloth;

import co.pelrarel.app.model.Cloth;

public class UpdateClothResult {

    private final Cloth cloth;

    public UpdateClothResult(Cloth cloth) {
        this.cloth = cloth;
    }

    public Cloth getCloth() {
        return cloth;
    }
}
