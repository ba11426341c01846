/*
 * Holds one Collection in a final field; SaveCollectionResult builds on it, whereas
 * DeleteCollectionResult extends CollectionEvent instead.
 */
package co.pelrarel.app.core.service.event.collection;

import co.pelrarel.app.model.Collection;

public class CollectionResult {

    private final Collection collection;

    public CollectionResult(Collection collection) {
        this.collection = collection;
    }

    public Collection getCollection() {
        return collection;
    }
}
