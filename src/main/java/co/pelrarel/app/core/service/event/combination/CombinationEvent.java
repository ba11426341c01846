/*
 * Holds one Combination in a final field; it is the base for the load-clothes event and, through
 * CombinationResult, the delete, save and update results.
 */
package co.pelrarel.app.core.service.event.combination;

import co.pelrarel.app.model.Combination;

public class CombinationEvent {

    private final Combination combination;

    public CombinationEvent(Combination combination) {
        this.combination = combination;
    }

    public Combination getCombination() {
        return combination;
    }
}
