/*
 * Saves, soft-deletes and lists collections in the local database, driven partly by bus events.
 * Save and delete requests arrive as CollectionEvent subclasses, run on the "service" executor,
 * and report back by posting result events to the bus through the main-thread Handler. The
 * constructor registers the instance on the bus and release unregisters it, so a released service
 * gets no more events. Its all-collections query is public and is reused elsewhere to list
 * collections with their live combination counts.
 */
package co.pelrarel.app.core.service;

import android.content.Context;
import android.os.Handler;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.event.collection.CollectionEvent;
import co.pelrarel.app.core.service.event.collection.DefaultCollectionsSavedEvent;
import co.pelrarel.app.core.service.event.collection.DeleteCollectionEvent;
import co.pelrarel.app.core.service.event.collection.DeleteCollectionResult;
import co.pelrarel.app.core.service.event.collection.SaveCollectionEvent;
import co.pelrarel.app.core.service.event.collection.SaveCollectionResult;
import co.pelrarel.app.core.sync.data.LocalQueries;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.util.LogUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;

import se.emilsjolander.sprinkles.CursorList;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Transaction;

@Singleton
public class CollectionService {
    /**
     * Returns each non-deleted collection, ordered by name, with an extra combination_count column
     * counting only its non-deleted combinations.
     */
    public static String SELECT_ALL_COLLECTION_ORDER_BY_NAME = "select collection.*, " +
            "(select count(*) from combination where combination.collection_id = collection.id and combination.deleted = 0) as combination_count " +
            "from collection where deleted = 0 order by name";

    @Inject
    CombinationService combinationService;
    @Inject
    @Named("application")
    Context context;
    @Inject @Named("service")
    Executor executorService;
    @Inject
    Handler mainThread;

    private final Bus bus;

    @Inject
    public CollectionService(Bus bus) {
        this.bus = bus;
        bus.register(this);
    }

    public void release() {
        bus.unregister(this);
    }

    @Subscribe
    public void collectionEventReceived(final CollectionEvent event) {
        final Collection collection = event.getCollection();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if(event instanceof SaveCollectionEvent) {
                    saveCollection(collection);
                } else if(event instanceof DeleteCollectionEvent) {
                    deleteCollection(collection);
                }
            }
        });
    }

    /**
     * Runs on the calling thread. The result is posted whatever save() returns, because that
     * return value is not checked.
     */
    public void saveCollection(Collection collection) {
        collection.setDirty(true);
        collection.save();

        post(new SaveCollectionResult(collection));
    }

    /**
     * Soft delete: rows are flagged deleted and dirty instead of being removed. The collection and
     * all its non-deleted combinations are saved in one transaction, so if any step throws, finish
     * runs without setSuccessful, the writes are rolled back, and no result is posted.
     */
    public void deleteCollection(Collection collection) {
        long collectionId = collection.getId();
        Transaction t = new Transaction();
        try {
            CursorList<Combination> combis = LocalQueries.findAllCombinationNotDeletedByCollectionId(collectionId);
            for(Combination combi : combis) {
                combi.setDeleted(true);
                combi.setDirty(true);
                combi.save(t);
            }
            combis.close();
            collection.setDirty(true);
            collection.setDeleted(true);
            // The collection is saved after its combinations, inside the same transaction.
            collection.save(t);
            t.setSuccessful(true);
        } finally {
            t.finish();
        }

        post(new DeleteCollectionResult(collection));
    }

    /**
     * The query is lazy: it runs once for every subscription, on the subscriber's thread, emits
     * collections one at a time in name order, and reports any exception through onError.
     */
    public Observable<Collection> loadAllCollections() {
        return Observable.create(new Observable.OnSubscribe<Collection>() {
            @Override
            public void call(Subscriber<? super Collection> subscriber) {
                try {
                    CursorList<Collection> collections = Query.many(Collection.class, SELECT_ALL_COLLECTION_ORDER_BY_NAME).get();
                    for (Collection collection : collections) {
                        subscriber.onNext(collection);
                    }
                    collections.close();
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Handler.post delivers the bus event on the main thread, so subscribers receive results there
     * whichever thread did the work.
     */
    private void post(final Object event) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                bus.post(event);
            }
        });
    }

    /**
     * Saves one collection for each name in the default_collections string array, on the executor.
     * Each save queues its own SaveCollectionResult. DefaultCollectionsSavedEvent is queued after
     * them on the same Handler, so subscribers see all of the per-collection results first.
     */
    public void saveDefaultCollections() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(getClass(), "creating default collections");
                String[] names = context.getResources().getStringArray(R.array.default_collections);
                for(String name : names) {
                    Collection collection = new Collection(name);
                    saveCollection(collection);
                }

                post(new DefaultCollectionsSavedEvent());
            }
        });
    }
}
