/*
 * Carries the Cloth to update, stored as given and returned unchanged by its getter.
 */
package co.pelrarel.app.core.service.event.cloth;

import co.pelrarel.app.model.Cloth;

public class UpdateClothEvent {

    private Cloth cloth;

    public UpdateClothEvent(Cloth cloth) {
        this.cloth = cloth;
    }

    public Cloth getCloth() {
        return cloth;
    }
}
