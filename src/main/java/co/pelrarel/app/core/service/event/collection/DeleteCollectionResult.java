/*
 * Extends CollectionEvent rather than CollectionResult, so its Collection sits in a public,
 * mutable field.
 */
package co.pelrarel.app.core.service.event.collection;

import co.pelrarel.app.model.Collection;

public class DeleteCollectionResult extends CollectionEvent {

    public DeleteCollectionResult(Collection collection) {
        super(collection);
    }
}
