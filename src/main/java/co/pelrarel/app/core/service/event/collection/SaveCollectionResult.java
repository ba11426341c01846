/*
 * CollectionResult subtype adding nothing, so its Collection is final once constructed.
 */
package co.pelrarel.app.core.service.event.collection;

import co.pelrarel.app.model.Collection;

public class SaveCollectionResult extends CollectionResult {

    public SaveCollectionResult(Collection collection) {
        super(collection);
    }
}
