/*
 * Bundles a Type object with Filters in final fields set only in the constructor; neither is
 * null-checked.
 */
package co.pelrarel.app.core.service.event.cloth;

import co.pelrarel.app.core.service.Filters;
import co.pelrarel.app.model.Type;

public class LoadAllClothesByTypeOrderedEvent {

    /**
     * The whole Type is kept here, where the parent-type variant holds only a long id.
     */
    private final Type type;
    private final Filters filters;

    public LoadAllClothesByTypeOrderedEvent(Type type, Filters filters) {
        this.type = type;
        this.filters = filters;
    }

    public Type getType() {
        return type;
    }

    public Filters getFilters() {
        return filters;
    }
}
