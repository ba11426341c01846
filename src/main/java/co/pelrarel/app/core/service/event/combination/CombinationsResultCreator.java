/*
 * Generic factory whose subclasses build a CombinationsResult subtype T from a Combination list.
 */
package co.pelrarel.app.core.service.event.combination;

import co.pelrarel.app.model.Combination;

import java.util.List;

public abstract class CombinationsResultCreator<T extends CombinationsResult> {

    public abstract T createResult(List<Combination> combinations);

}
