/*
 * ClothEvent subtype set apart only by its type; it adds no fields.
 */
package co.pelrarel.app.core.service.event.cloth;

import co.pelrarel.app.model.Cloth;

public class DeleteClothEvent extends ClothEvent {

    public DeleteClothEvent(Cloth cloth) {
        super(cloth);
    }
}
