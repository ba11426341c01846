/*
 * Wraps a Combination list in a final field, keeping the caller's reference;
 * LoadAllCombinationsEvent returns this type from its creator.
 */
package co.pelrarel.app.core.service.event.combination;

import co.pelrarel.app.model.Combination;

import java.util.List;

public class CombinationsResult {

    private final List<Combination> combinations;

    public CombinationsResult(List<Combination> combinations) {
        this.combinations = combinations;
    }

    public List<Combination> getCombinations() {
        return combinations;
    }
}
