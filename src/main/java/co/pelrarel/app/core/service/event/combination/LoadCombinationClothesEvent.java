/*
 * CombinationEvent subtype adding no state; its Combination comes from the base class.
 */
package co.pelrarel.app.core.service.event.combination;

import co.pelrarel.app.model.Combination;

public class LoadCombinationClothesEvent extends CombinationEvent {

    public LoadCombinationClothesEvent(Combination combination) {
        super(combination);
    }
}
