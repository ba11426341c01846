/*
 * Saves, updates, soft-deletes and loads outfit combinations, together with the per-cloth
 * placement rows and a rendered bitmap. Most public entry points, plus two bus subscriptions, hand
 * their work to the "service" executor and then post a result event to the bus through the
 * main-thread Handler. A combination and its CombinationCloth rows are written inside one
 * Sprinkles Transaction, and the bitmap is stored in the disk cache under a key from CacheUtils.
 * Loading paths attach each combination's Collection, or its Cloth objects with their stored
 * position and scale, before posting.
 */
package co.pelrarel.app.core.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import co.pelrarel.app.core.service.event.combination.DeleteCombinationEvent;
import co.pelrarel.app.core.service.event.combination.DeleteCombinationResult;
import co.pelrarel.app.core.service.event.combination.LoadAllCombinationsEvent;
import co.pelrarel.app.core.service.event.combination.LoadCombinationClothesResult;
import co.pelrarel.app.core.service.event.combination.SaveCombinationResult;
import co.pelrarel.app.core.service.event.combination.UpdateCombinationResult;
import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.core.sync.cache.CacheUtils;
import co.pelrarel.app.core.sync.data.LocalQueries;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.CombinationCloth;
import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.util.Stats;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import se.emilsjolander.sprinkles.CursorList;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Transaction;

@Singleton
public class CombinationService {

    private final Context context;
    private final Bus bus;
    private final Executor executor;
    private final Handler mainThread;
    private final Cache simpleDiskCache;

    @Inject
    CombinationService(@Named("application") Context context, Bus bus, @Named("service") Executor executor,
                       Handler mainThread,
                       Cache simpleDiskCache) {
        this.context = context;
        this.bus = bus;
        this.executor = executor;
        this.mainThread = mainThread;
        this.simpleDiskCache = simpleDiskCache;

        bus.register(this);
    }

    /**
     * Arguments are checked on the caller's thread, so bad input throws immediately rather than
     * failing on the executor. If the save fails, either through ServiceException or a false
     * return, the SaveCombinationResult is posted with its second argument set to true.
     */
    public void saveCombination(final Combination combination, final Bitmap bitmap, final List<ClothBitmapHolder> holders) {
        if (combination == null) {
            throw new IllegalArgumentException("combination cannot be null");
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap cannot be null");
        }
        if (holders == null) {
            throw new IllegalArgumentException("holders cannot be null");
        }
        if (holders.isEmpty()) {
            throw new IllegalArgumentException("holders cannot be empty");
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    saved = save(combination, bitmap, holders);
                    LogUtils.i(getClass(), "Saved new combination.");
                } catch (ServiceException e) {
                    LogUtils.error(CombinationService.this.getClass(), e);
                }
                post(new SaveCombinationResult(combination, !saved));
            }
        });
    }

    /**
     * Runs on the caller's thread. Returns true only when every row saves and the cache write
     * succeeds. A cache IOException returns false, and a row that fails to save throws
     * ServiceException. In both failure cases the transaction finishes without setSuccessful, so
     * the row writes are rolled back.
     */
    public boolean save(Combination combination, Bitmap bitmap, List<ClothBitmapHolder> clothHolders) throws ServiceException {
        Transaction transaction = new Transaction();
        try {
            boolean saved;
            combination.setDirty(true);
            // The combination row is saved before the loop because each cloth row below takes
            // combination.getId() as its combination id.
            saved = combination.save(transaction);
            if (!saved) {
                throw new ServiceException("cannot save combination in db: " + combination);
            }

            // Writes one placement row per holder. For example, three holders produce three
            // CombinationCloth rows, each with its own x, y and scale.
            for (ClothBitmapHolder clothHolder : clothHolders) {
                float x = clothHolder.getX();
                float y = clothHolder.getY();
                float scale = clothHolder.getScale();
                long idCombination = combination.getId();
                long idCloth = clothHolder.getDbId();
                CombinationCloth cc = new CombinationCloth(idCombination, idCloth, x, y, scale);
                saved = cc.save(transaction);
                if (!saved) {
                    throw new ServiceException("cannot save combination_cloth in db: " + cc);
                }
            }

            String cacheKey = CacheUtils.getCacheKey(combination);
            // The cache write is inside the try, so an IOException here also rolls back the rows
            // saved above.
            simpleDiskCache.put(cacheKey, bitmap);

            transaction.setSuccessful(true);
            return true;
        } catch (IOException e) {
            LogUtils.error(getClass(), "cannot save into cache", e);
            return false;
        } finally {
            transaction.finish();
        }
    }

    /**
     * Runs synchronously, writes no CombinationCloth rows and leaves the dirty flag unchanged. An
     * IOException from the cache escapes after the transaction finishes without success, and in
     * that case no result is posted.
     */
    public void saveCombinationWithoutCombinationClothes(Combination combi, Bitmap bitmap) throws IOException {
        if (combi == null) {
            throw new IllegalArgumentException("combination cannot be null");
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("bitmap cannot be null");
        }

        boolean saved = false;
        Transaction transaction = new Transaction();
        try {
            saved = combi.save(transaction);

            String cacheKey = CacheUtils.getCacheKey(combi);
            simpleDiskCache.put(cacheKey, bitmap);

            transaction.setSuccessful(true);
        } finally {
            transaction.finish();
        }
        // The flag is !saved, so a false return from combi.save still produces a result event,
        // with its flag set to true.
        post(new SaveCombinationResult(combi, !saved));
    }

    /**
     * Marks the combination dirty, saves it on the executor and posts an UpdateCombinationResult
     * whose flag is true when the save returned false.
     */
    public void updateCombinationDetails(final Combination combination) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                combination.setDirty(true);
                boolean updated = combination.save();
                post(new UpdateCombinationResult(combination, !updated));
            }
        });
    }

    /**
     * Existing CombinationCloth rows are removed first, so save writes only the new positions.
     * These deletes and save's transaction share an outer transaction, so a failed save keeps the
     * old rows.
     */
    public void updateCombination(final Combination combination, final Bitmap bitmap, final List<ClothBitmapHolder> holders) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean updated = false;
                Transaction transaction = new Transaction();
                try {
                    deleteAllCombinationClothByCombination(combination);
                    updated = save(combination, bitmap, holders);

                } catch (ServiceException e) {
                    LogUtils.error(CombinationService.this.getClass(), e);
                } finally {
                    // Commit depends only on save's return value. A ServiceException, or false
                    // from a cache failure, leaves updated false, and the outer transaction is not
                    // marked successful.
                    transaction.setSuccessful(updated);
                    transaction.finish();
                }
                post(new UpdateCombinationResult(combination, !updated));
            }
        });
    }

    /**
     * Loads every placement row with this combination id, with no deleted filter, and deletes each
     * row individually.
     */
    private void deleteAllCombinationClothByCombination(Combination combination) {
        List<CombinationCloth> combiClothes = Query.many(CombinationCloth.class,
                "select * from combination_cloth where combination_id=?", combination.getId())
                .get().asList();
        for(CombinationCloth combiCloth : combiClothes) {
            combiCloth.delete();
        }
    }

    @Subscribe
    public void onEvent(final DeleteCombinationEvent requestEvent) {
        final Combination combination = requestEvent.getCombination();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (combination != null) {
                    deleteCombination(combination);
                    LogUtils.i(this, "Deleted combination");
                    post(new DeleteCombinationResult(combination, false));
                }
            }
        });
    }

    /**
     * The caller's string is appended as-is after "select * from combination ", so it must be a
     * complete clause such as a where or order by. Deleted rows are included unless that clause
     * filters them out.
     */
    private List<Combination> findAllCombinationBy(String where) {
        String query = "select * from combination " + where;
        CursorList<Combination> combinations = Query.many(Combination.class,
                query).get();
        List<Combination> lst = combinations.asList();
        loadAllCollections(lst);
        return lst;
    }

    /**
     * Issues one collection lookup per combination, so n combinations cost n extra queries.
     */
    private void loadAllCollections(List<Combination> lst) {
        for (Combination combi : lst) {
            loadCollection(combi);
        }
    }

    private void loadCollection(Combination combi) {
        Collection collection = LocalQueries.findById(combi.getCollectionId(), Collection.class);
        combi.setCollection(collection);
    }

    /**
     * Soft delete only: the row is flagged deleted and dirty. Its CombinationCloth rows are left
     * untouched.
     */
    public void deleteCombination(Combination combination) {
        combination.setDeleted(true);
        combination.setDirty(true);
        combination.save();
    }

    @Subscribe
    public void onEvent(final LoadAllCombinationsEvent event) {
        final String where = event.getWhere();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<Combination> combinations;
                if (TextUtils.isEmpty(where)) {
                    combinations = findAllCombinationOrderedByCollection();
                    Stats.checkOutfitsCount(context, combinations.size());
                } else {
                    combinations = findAllCombinationBy(where);
                }
                // The event builds its own result object from the list, so each request type
                // decides which result class subscribers receive.
                post(event.createResult(combinations));
            }
        });
    }

    /**
     * Collections come back ordered by name, and those with a zero combination_count are skipped
     * without a query. For example, collections A(2), B(0) and C(1) give three combinations: A's
     * two, then C's one, with B never queried. Each combination gets its collection object and id
     * set.
     */
    private List<Combination> findAllCombinationOrderedByCollection() {
        CursorList<Collection> collections = Query.many(Collection.class,
                CollectionService.SELECT_ALL_COLLECTION_ORDER_BY_NAME).get();
        List<Combination> combinations = new ArrayList<>();
        for (Collection collection : collections.asList()) {
            if (collection.getCombinationCount() > 0) {
                List<Combination> combis = LocalQueries.findAllCombinationNotDeletedByCollectionId(collection.getId()).asList();
                combinations.addAll(combis);
                for (Combination combi : combis) {
                    combi.setCollection(collection);
                    combi.setCollectionId(collection.getId());
                }
            }
        }
        return combinations;
    }

    /**
     * Returns one Cloth per placement row. A live cloth takes x, y and scale from the row, while a
     * missing or deleted cloth becomes new Cloth(true). For example, three rows where one points
     * at a deleted cloth still give three entries.
     */
    public void loadClothesForCombination(final Combination combination) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                CursorList<CombinationCloth> combiClothes = LocalQueries.findAllCombinationClothByCombinationId(combination.getId());
                List<Cloth> clothes = new ArrayList<Cloth>();
                for (CombinationCloth combiCloth : combiClothes) {
                    long idCloth = combiCloth.getIdCloth();
                    Cloth cloth = Query.one(Cloth.class, "select * from cloth where id=?",
                            idCloth).get();
                    if (cloth != null && !cloth.isDeleted()) {
                        cloth.setX(combiCloth.getX());
                        cloth.setY(combiCloth.getY());
                        cloth.setScale(combiCloth.getScale());
                    } else {
                        cloth = new Cloth(true);
                    }
                    clothes.add(cloth);
                }
                combiClothes.close();
                combination.setClothes(clothes);
                post(new LoadCombinationClothesResult(combination));
            }
        });
    }

    /**
     * Delivers bus events on the main thread, the same way the collection service does, so results
     * always arrive there.
     */
    private void post(final Object event) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                bus.post(event);
            }
        });
    }
}
