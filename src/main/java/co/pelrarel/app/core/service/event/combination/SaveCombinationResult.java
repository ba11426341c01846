/*
 * CombinationResult subtype adding nothing; it passes the Combination and failure flag straight to
 * the base.
 */
package co.pelrarel.app.core.service.event.combination;

import co.pelrarel.app.model.Combination;

public class SaveCombinationResult extends CombinationResult {

    public SaveCombinationResult(Combination combination, boolean failure) {
        super(combination, failure);
    }
}
