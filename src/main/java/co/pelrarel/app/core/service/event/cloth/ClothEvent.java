/*
 * Holds one Cloth, fixed at construction, as a shared base for cloth-carrying message classes.
 */
package co.pelrarel.app.core.service.event.cloth;

import co.pelrarel.app.model.Cloth;

public class ClothEvent {

    private final Cloth cloth;

    public ClothEvent(Cloth cloth) {
        this.cloth = cloth;
    }

    public Cloth getCloth() {
        return cloth;
    }
}
