/*
 * Holds one Collection as the base for the delete and save collection classes.
 */
package co.pelrarel.app.core.service.event.collection;

import co.pelrarel.app.model.Collection;

public class CollectionEvent {

    /**
     * Public and not final, so callers can replace it directly as well as read it through
     * getCollection.
     */
    public Collection collection;

    public CollectionEvent(Collection collection) {
        this.collection = collection;
    }

    public Collection getCollection() {
        return collection;
    }
}
