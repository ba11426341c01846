package co.pelrarel.app.core.service.event.combination;

import co.pelrarel.app.model.Combination;

/**
 * Adds nothing to CombinationResult except its type.
 */
public class DeleteCombinationResult extends CombinationResult {

    public DeleteCombinationResult(Combination combination, boolean failure) {
        super(combination, failure);
    }
}
