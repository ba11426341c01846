/*
 * Holds one Combination in a final field, standing apart from the CombinationResult hierarchy, so
 * it carries no failure flag.
 */
package co.pelrarel.app.core.service.event.combination;

import co.pelrarel.app.model.Combination;

public class LoadCombinationClothesResult {

    private final Combination combination;

    public LoadCombinationClothesResult(Combination combination) {
        this.combination = combination;
    }

    public Combination getCombination() {
        return combination;
    }
}
