/*
 * Carries only a final, unchecked Filters value, with no type restriction, unlike its type-based
 * siblings.
 */
package co.pelrarel.app.core.service.event.cloth;

import co.pelrarel.app.core.service.Filters;

public class LoadAllClothesOrderedEvent {

    private final Filters filters;

    public LoadAllClothesOrderedEvent(Filters filters) {
        this.filters = filters;
    }

    public Filters getFilters() {
        return filters;
    }
}
