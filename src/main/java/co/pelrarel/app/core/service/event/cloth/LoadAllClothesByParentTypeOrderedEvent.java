/*
 * Bundles a parent type id with Filters; both fields are final, so the request cannot change after
 * construction.
 */
package co.pelrarel.app.core.service.event.cloth;

import co.pelrarel.app.core.service.Filters;

public class LoadAllClothesByParentTypeOrderedEvent {

    /**
     * A plain id, unlike the sibling event that holds the whole Type object.
     */
    private final long typeId;
    private final Filters filters;

    public LoadAllClothesByParentTypeOrderedEvent(long typeId, Filters filters) {
        this.typeId = typeId;
        this.filters = filters;
    }

    public long getTypeId() {
        return typeId;
    }

    public Filters getFilters() {
        return filters;
    }
}
