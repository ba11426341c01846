/*
 * Subclasses turn a Cloth list into a result object of any type.
 */
package co.pelrarel.app.core.service.event.cloth;

import co.pelrarel.app.model.Cloth;

import java.util.List;

public abstract class ClothesResultCreator {

    public abstract Object createResult(List<Cloth> clothes);

}
