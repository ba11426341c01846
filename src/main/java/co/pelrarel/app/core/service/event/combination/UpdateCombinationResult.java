/*
 * CombinationResult subtype adding nothing; it passes the Combination and failure flag straight to
 * the base.
 */
package co.pelrarel.app.core.service.event.combination;

import co.pelrarel.app.model.Combination;

public class UpdateCombinationResult extends CombinationResult {

    public UpdateCombinationResult(Combination combination, boolean failure) {
        super(combination, failure);
    }
}
