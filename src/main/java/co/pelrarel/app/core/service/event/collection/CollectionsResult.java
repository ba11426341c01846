/*
 * Wraps a non-final list of Collection items and returns the stored reference;
 * CollectionsResultCreator subclasses must produce this type or a subtype.
 */
package co.pelrarel.app.core.service.event.collection;

import co.pelrarel.app.model.Collection;

import java.util.List;

public class CollectionsResult {

    private List<Collection> collections;

    public CollectionsResult(List<Collection> collections) {
        this.collections = collections;
    }

    public List<Collection> getCollections() {
        return collections;
    }
}
