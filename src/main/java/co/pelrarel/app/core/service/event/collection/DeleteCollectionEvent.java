/*
 * CollectionEvent subtype with no added state; only its type sets it apart.
 */
package co.pelrarel.app.core.service.event.collection;

import co.pelrarel.app.model.Collection;

public class DeleteCollectionEvent extends CollectionEvent {

    public DeleteCollectionEvent(Collection collection) {
        super(collection);
    }
}
