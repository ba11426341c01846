/*
 * Generic factory whose subclasses build a CollectionsResult subtype T from a Collection list.
 */
package co.pelrarel.app.core.service.event.collection;

import co.pelrarel.app.model.Collection;

import java.util.List;

public abstract class CollectionsResultCreator<T extends CollectionsResult> {

    public abstract T createResult(List<Collection> collections);

}
