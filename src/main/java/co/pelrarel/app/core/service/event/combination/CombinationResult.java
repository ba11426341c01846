/*
 * Adds a failure flag to the Combination held by CombinationEvent; the delete, save and update
 * results reuse it unchanged.
 */
package co.pelrarel.app.core.service.event.combination;

import co.pelrarel.app.model.Combination;

public class CombinationResult extends CombinationEvent {

    private boolean failure;

    public CombinationResult(Combination combination, boolean failure) {
        super(combination);
        this.failure = failure;
    }

    public boolean isFailure() {
        return failure;
    }
}
