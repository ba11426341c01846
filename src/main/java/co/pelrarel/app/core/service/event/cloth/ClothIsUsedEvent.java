/*
 * ClothEvent subtype set apart only by its type; it adds no state.
 */
package co.pelrarel.app.core.service.event.cloth;

import co.pelrarel.app.model.Cloth;

public class ClothIsUsedEvent extends ClothEvent {

    public ClothIsUsedEvent(Cloth cloth) {
        super(cloth);
    }
}
