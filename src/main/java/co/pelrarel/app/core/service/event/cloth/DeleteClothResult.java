/*
 * Pairs the Cloth from a delete with a failure flag; the Cloth itself is held by the ClothEvent
 * base class.
 */
package co.pelrarel.app.core.service.event.cloth;

import co.pelrarel.app.model.Cloth;

public class DeleteClothResult extends ClothEvent {

    private boolean failure;

    public DeleteClothResult(Cloth cloth, boolean failure) {
        super(cloth);
        this.failure = failure;
    }

    public boolean isFailure() {
        return failure;
    }
}
