/*
 * Carries an optional where string and a creator that turns loaded combinations into a result;
 * createResult only delegates to that creator.
 */
package co.pelrarel.app.core.service.event.combination;

import co.pelrarel.app.model.Combination;

import java.util.List;

public class LoadAllCombinationsEvent {

    /**
     * Raw type, so createResult hands back whatever CombinationsResult subtype the creator builds.
     */
    private CombinationsResultCreator creator;
    private String where;

    public LoadAllCombinationsEvent(CombinationsResultCreator creator) {
        this.creator = creator;
        // Defaults to the empty string rather than null when no condition is given.
        this.where = "";
    }

    public LoadAllCombinationsEvent(CombinationsResultCreator creator, String where) {
        this.creator = creator;
        this.where = where;
    }

    public String getWhere() {
        return where;
    }

    public CombinationsResult createResult(List<Combination> combinations) {
        return creator.createResult(combinations);
    }
}
