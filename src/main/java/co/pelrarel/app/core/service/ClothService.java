/*
 * Handles wardrobe requests that arrive as Otto events: loading, saving, soft-deleting and
 * querying clothes through Sprinkles. The constructor registers the service on the bus. Most
 * handlers move their query onto the "service" executor and send the result event back through
 * post, which goes through the Handler. The delete-one handler is the exception: it runs on the
 * posting thread and posts its result directly. saveCloth keeps a cloth row and its cached bitmap
 * together in one transaction. loadClothesByParentType exposes the per-parent listing as an
 * Observable that emits sub-type headers between the cloth items.
 */
package co.pelrarel.app.core.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import co.pelrarel.app.core.service.event.cloth.ClothIsUsedEvent;
import co.pelrarel.app.core.service.event.cloth.ClothIsUsedResult;
import co.pelrarel.app.core.service.event.cloth.ClothesResult;
import co.pelrarel.app.core.service.event.cloth.DeleteClothEvent;
import co.pelrarel.app.core.service.event.cloth.DeleteClothResult;
import co.pelrarel.app.core.service.event.cloth.DeleteClothesEvent;
import co.pelrarel.app.core.service.event.cloth.FindMaxPriceEvent;
import co.pelrarel.app.core.service.event.cloth.FindMaxPriceResult;
import co.pelrarel.app.core.service.event.cloth.LoadAllBrandsEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllBrandsResult;
import co.pelrarel.app.core.service.event.cloth.LoadAllClothesByParentTypeOrderedEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllClothesByTypeOrderedEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllClothesOrderedEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllSizesEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllSizesResult;
import co.pelrarel.app.core.service.event.cloth.LoadAllYearsEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllYearsResult;
import co.pelrarel.app.core.service.event.cloth.SaveClothEvent;
import co.pelrarel.app.core.service.event.cloth.SaveClothResult;
import co.pelrarel.app.core.service.event.cloth.UpdateClothEvent;
import co.pelrarel.app.core.service.event.cloth.UpdateClothResult;
import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.core.sync.cache.CacheUtils;
import co.pelrarel.app.model.Brand;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.CombinationCloth;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.cloth.gallery.ClothItemModel;
import co.pelrarel.app.ui.cloth.gallery.ItemModel;
import co.pelrarel.app.ui.cloth.gallery.SubTypeItemModel;
import co.pelrarel.app.util.BitmapUtils;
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

import rx.Observable;
import rx.Subscriber;

import se.emilsjolander.sprinkles.CursorList;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Transaction;

@Singleton
public class ClothService {

    private final Bus bus;

    @Inject
    Cache simpleDiskCache;

    @Inject
    Handler mainThread;

    @Inject
    @Named("application")
    Context context;

    @Inject
    @Named("service")
    Executor executorService;

    @Inject
    ClothService(Bus bus) {
        this.bus = bus;
        // From here on, every @Subscribe method below receives events. release must be called to
        // stop that, or the bus keeps a reference to this service.
        bus.register(this);
    }

    public void release() {
        bus.unregister(this);
    }

    @Subscribe
    public void onEvent(FindMaxPriceEvent event) {
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                // Matches the highest price among non-deleted clothes. If no cloth is left, the
                // result is 0; a wardrobe with items at 20 and 35 yields 35.
                Cloth cloth = Query.one(Cloth.class,
                        "select * from cloth where price=(select max(price) from cloth where deleted = 0) and deleted = 0")
                        .get();
                float maxPrice;
                if (cloth == null) {
                    maxPrice = 0;
                } else {
                    maxPrice = cloth.getPrice();
                }
                post(new FindMaxPriceResult(maxPrice));
            }
        });
    }

    /**
     * Results are always posted through the Handler, so subscribers never run on the executor
     * thread that did the query.
     */
    private void post(final Object event) {
        mainThread.post(new Runnable() {

            @Override
            public void run() {
                bus.post(event);
            }
        });
    }

    @Subscribe
    public void onEvent(final LoadAllBrandsEvent event) {
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                CursorList<Brand> cursorList = Query.many(Brand.class,
                        "select * from brand where deleted = 0")
                        .get();
                List<Brand> brands = cursorList.asList();
                post(new LoadAllBrandsResult(brands));
            }
        });
    }

    @Subscribe
    public void onEvent(LoadAllSizesEvent event) {
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                // Only the size column is selected, so the Cloth objects are partly filled, and
                // Cloth.sizes turns them into plain strings.
                List<Cloth> clothes = Query.many(Cloth.class,
                        "select distinct size from cloth where deleted = 0")
                        .get()
                        .asList();
                List<String> sizes = Cloth.sizes(clothes);
                post(new LoadAllSizesResult(sizes));
            }
        });
    }

    @Subscribe
    public void onEvent(LoadAllYearsEvent event) {
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                // Same pattern as sizes: a distinct year projection turned into strings by
                // Cloth.years.
                List<Cloth> all = Query.many(Cloth.class,
                        "select distinct year from cloth where deleted = 0")
                        .get()
                        .asList();
                List<String> years = Cloth.years(all);
                post(new LoadAllYearsResult(years));
            }
        });
    }

    @Subscribe
    public void onEvent(SaveClothEvent event) {
        final Bitmap bitmap = event.getBitmap();
        final Cloth cloth = event.getCloth();
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                save(bitmap, cloth);
                LogUtils.i(this, "Saved a new cloth");
            }
        });
    }

    /**
     * Posts exactly one SaveClothResult. On an IOException or ServiceException it carries the
     * exception message; otherwise it carries only the cloth.
     */
    public void save(final Bitmap bitmap, final Cloth cloth) {
        try {
            saveCloth(bitmap, cloth);
        } catch (final IOException | ServiceException e) {
            LogUtils.error(getClass(), e);
            String message = e.getMessage();
            post(new SaveClothResult(cloth, message));
            return;
        }
        post(new SaveClothResult(cloth));
    }

    @Subscribe
    public void onEvent(final UpdateClothEvent event) {
        final Cloth cloth = event.getCloth();
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                // The dirty flag is set before saving so the change is stored with the row. The
                // boolean from save is not checked, so the result event is posted either way.
                cloth.setDirty(true);
                cloth.save();
                post(new UpdateClothResult(cloth));
            }
        });
    }

    /**
     * Without a bitmap the row is saved alone, with no transaction and no background colour. With
     * one, the main colour is stored on the cloth and the row and the cache entry are written.
     * setSuccessful is reached only if both succeed, so a failed row save (ServiceException) or a
     * failing cache put (IOException) leaves the transaction unsuccessful at finish.
     */
    public Cloth saveCloth(Bitmap bitmap, Cloth cloth) throws IOException, ServiceException {
        cloth.setDirty(true);
        if (bitmap == null) {
            cloth.save();
        } else {
            // the db row and the cached bitmap are committed together
            Transaction t = new Transaction();
            try {
                String mainColor = BitmapUtils.findMainColor(bitmap);
                cloth.setBackgroundColor(mainColor);
                boolean clothSaved = cloth.save(t);
                if (!clothSaved) {
                    LogUtils.i(getClass(), "cannot save cloth in db");
                    throw new ServiceException("cannot save cloth in db " + cloth);
                }
                // The cache key is derived from the cloth after it is saved, so any value assigned
                // by the save is already on the cloth.
                String cacheKey = CacheUtils.getCacheKey(cloth);
                simpleDiskCache.put(cacheKey, bitmap);
                t.setSuccessful(true);
            } finally {
                t.finish();
            }
        }
        return cloth;
    }

    @Subscribe
    public void onEvent(final DeleteClothEvent event) {
        // This handler has no executor hop: the database write and the bus.post happen on whatever
        // thread posted the DeleteClothEvent.
        final Cloth cloth = event.getCloth();
        deleteCloth(cloth);
        LogUtils.i(this, "Deleted a cloth");
        bus.post(new DeleteClothResult(cloth, false));
    }

    /**
     * A soft delete: the row stays, but with deleted and dirty set, and the queries here filter on
     * deleted = 0.
     */
    public void deleteCloth(Cloth cloth) {
        cloth.setDirty(true);
        cloth.setDeleted(true);
        cloth.save();
    }

    @Subscribe
    public void onEvent(final DeleteClothesEvent event) {
        final String where = event.getWhere();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                deleteAllWhere(where);
            }
        });
    }

    /**
     * The where string is pasted between the table name and "order by type", so it must be empty
     * or a complete where clause. An empty string selects every row, including rows already
     * deleted.
     */
    void deleteAllWhere(String where) {
        List<Cloth> clothes = Query
                .many(Cloth.class, "select * from cloth " + where + " order by type")
                .get()
                .asList();
        for (Cloth cloth : clothes) {
            deleteCloth(cloth);
        }
    }

    @Subscribe
    public void onEvent(final LoadAllClothesOrderedEvent event) {
        final Filters filters = event.getFilters();
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                List<Cloth> result = findAllClothesOrderedByType(filters);
                // The clothes count is checked only for an unfiltered load, when the result is the
                // whole wardrobe.
                if (filters == null) {
                    Stats.checkClothesCount(context, result.size());
                }
                post(new ClothesResult(result));
            }
        });
    }

    /**
     * Walks each parent type and each of its children in list order, so the result is grouped by
     * type. Each child gets its parent's name before its clothes are loaded and attached to it.
     */
    private List<Cloth> findAllClothesOrderedByType(Filters filters) {
        List<Type> all = TypeService.findAllTypesWithChildren();
        Type.removeEmptyTypeFromParents(all);
        List<Cloth> result = new ArrayList<Cloth>();
        for (Type parent : all) {
            List<Type> children = parent.getTypes();
            for (Type type : children) {
                type.setParentName(parent.getName());
                List<Cloth> clothes = loadClothesByType(type, filters);
                loadAllBrand(clothes);
                result.addAll(clothes);
            }
        }
        return result;
    }

    private void loadAllBrand(List<Cloth> clothes) {
        for (Cloth cloth : clothes) {
            loadBrand(cloth);
        }
    }

    /**
     * Looks up the brand by the cloth's brand id and sets whatever the query returns, which is
     * null when no brand row matches.
     */
    private void loadBrand(Cloth cloth) {
        Brand brand = Query
                .one(Brand.class, "select * from brand where id=?", cloth
                        .getBrandId()).get();
        cloth.setBrand(brand);
    }

    /**
     * The filter's where fragment is appended as-is after "type=?", so it must continue that
     * condition. A null filter means no extra condition. Every returned cloth gets the passed Type
     * object and its brand.
     */
    private List<Cloth> loadClothesByType(Type type, Filters filters) {
        if (type == null) {
            throw new IllegalArgumentException("type must not be null");
        }
        long typeId = type.getId();
        String statements = "";
        if (filters != null) {
            statements = filters.createWhere();
        }
        CursorList<Cloth> cursorList = Query.many(Cloth.class,
                "select * from cloth where deleted = 0 and type=? " + statements, typeId)
                .get();
        List<Cloth> clothes = cursorList.asList();
        cursorList.close();
        for (Cloth cloth : clothes) {
            cloth.setType(type);
        }
        loadAllBrand(clothes);
        return clothes;
    }

    @Subscribe
    public void onEvent(final ClothIsUsedEvent event) {
        final Cloth cloth = event.getCloth();
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                boolean used = isUsed(cloth);
                post(new ClothIsUsedResult(used));
            }
        });
    }

    /**
     * Counts the combination rows of non-deleted outfits for this cloth id.
     */
    private boolean isUsed(Cloth currentClothEdited) {
        // Joins each use to its combination so that uses in deleted combinations are ignored; one
        // live combination is enough to count as used.
        CursorList<CombinationCloth> combinationCloths = Query.many(CombinationCloth.class,
                "select combination_cloth.* from combination_cloth join combination on combination.id = combination_id where cloth_id=? and combination.deleted = 0", currentClothEdited.getId())
                .get();
        boolean used = combinationCloths.size() > 0;
        combinationCloths.close();
        return used;
    }

    @Subscribe
    public void onEvent(final LoadAllClothesByTypeOrderedEvent event) {
        final Type type = event.getType();
        final Filters filters = event.getFilters();
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                List<Cloth> clothes = loadClothesByType(type, filters);
                post(new ClothesResult(clothes));
            }
        });
    }

    @Subscribe
    public void onEvent(final LoadAllClothesByParentTypeOrderedEvent event) {
        final long typeId = event.getTypeId();
        final Filters filters = event.getFilters();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                List<Cloth> cloths = findAllByParentType(typeId, filters);
                post(new ClothesResult(cloths));
            }
        });
    }

    /**
     * Emits, in order, a SubTypeItemModel header whenever the type id changes, each cloth as a
     * ClothItemModel, then onCompleted. This depends on clothes of one type being adjacent, which
     * findAllByParentType guarantees by appending each type's list in turn. The work runs on the
     * subscribing thread, and no onError is emitted.
     */
    public Observable<ItemModel> loadClothesByParentType(final long typeId, final Filters filters) {
        return Observable.create(new Observable.OnSubscribe<ItemModel>() {

            @Override
            public void call(Subscriber<? super ItemModel> subscriber) {
                subscriber.onStart();

                List<Cloth> clothes = findAllByParentType(typeId, filters);

                // emits a sub type header each time the type changes
                long currentTypeId = 0;
                for (int i = 0; i < clothes.size(); i++) {
                    Cloth cloth = clothes.get(i);
                    Type type = cloth.getType();
                    long id = type.getId();
                    long parentId = type.getParentId();
                    if (id != currentTypeId) {
                        currentTypeId = id;
                        subscriber.onNext(new SubTypeItemModel(type.getName(), parentId, type.getParentName()));
                    }
                    subscriber.onNext(new ClothItemModel(cloth));
                }
                subscriber.onCompleted();
            }
        });
    }

    private List<Cloth> findAllByParentType(long typeId, Filters filters) {
        // The correlated subquery adds each child's parent name as parent_name, which the sub-type
        // headers read back through getParentName.
        String query = "select *, (select name from type as p where p.id=t.parent) as parent_name from type as t where parent=? and deleted = 0";
        CursorList<Type> types = Query.many(Type.class, query,
                typeId).get();
        List<Cloth> result = new ArrayList<>();
        for (Type type : types) {
            result.addAll(loadClothesByType(type, filters));
        }
        // The type cursor is closed only after the loop has read all its rows.
        types.close();
        return result;
    }
}
