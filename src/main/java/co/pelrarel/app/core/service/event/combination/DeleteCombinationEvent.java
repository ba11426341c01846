/*
 * Names what to delete either as one Combination or as a where string; each constructor sets only
 * one of the two.
 */
package co.pelrarel.app.core.service.event.combination;

import co.pelrarel.app.model.Combination;

public class DeleteCombinationEvent {

    private Combination combination;
    private String where;

    /**
     * where stays null on this path.
     */
    public DeleteCombinationEvent(Combination combination) {
        this.combination = combination;
    }

    /**
     * combination stays null on this path, so readers must check which getter returned a value.
     */
    public DeleteCombinationEvent(String where) {
        this.where = where;
    }

    public String getWhere() {
        return where;
    }

    public Combination getCombination() {
        return combination;
    }
}
