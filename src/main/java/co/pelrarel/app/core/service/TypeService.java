/*
 * Singleton service that answers type-related bus events. Each @Subscribe handler takes what it
 * needs from the event, runs the database work on the injected "service" executor, and hands the
 * result event to the Handler so bus.post happens on the Handler's thread. The service registers
 * on the bus in its constructor and stays registered until release() is called. Queries load
 * parent types with their child lists and clothes counts, may prepend an "all" type, and can
 * flatten parents and children into one list. Deletion sets the deleted and dirty flags and saves
 * the row, and it reaches the clothes through ClothService.
 */
package co.pelrarel.app.core.service;

import android.content.Context;
import android.os.Handler;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.event.type.DefaultTypesSavedEvent;
import co.pelrarel.app.core.service.event.type.DeleteParentTypeEvent;
import co.pelrarel.app.core.service.event.type.DeleteTypeEvent;
import co.pelrarel.app.core.service.event.type.DeleteTypeResult;
import co.pelrarel.app.core.service.event.type.LoadAllJoinedTypesEvent;
import co.pelrarel.app.core.service.event.type.LoadAllJoinedTypesNotEmptyEvent;
import co.pelrarel.app.core.service.event.type.LoadAllJoinedTypesNotEmptyResult;
import co.pelrarel.app.core.service.event.type.LoadAllJoinedTypesResult;
import co.pelrarel.app.core.service.event.type.LoadAllParentTypesWithChildrenEvent;
import co.pelrarel.app.core.service.event.type.LoadAllParentTypesWithChildrenResult;
import co.pelrarel.app.core.service.event.type.SaveTypeEvent;
import co.pelrarel.app.core.service.event.type.SaveTypeResult;
import co.pelrarel.app.core.service.event.type.TypeResult;
import co.pelrarel.app.core.sync.data.LocalQueries;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.util.LogUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import se.emilsjolander.sprinkles.CursorList;
import se.emilsjolander.sprinkles.Query;

@Singleton
public class TypeService {

    /**
     * Every handler and saveDefaultTypes() run their queries and saves on this executor rather
     * than on the calling thread.
     */
    @Inject
    @Named("service")
    Executor executorService;

    @Inject
    @Named("application")
    Context context;

    /**
     * post() uses this Handler to deliver every result event, so subscribers receive results on
     * its thread, not the executor's.
     */
    @Inject
    Handler mainThread;

    @Inject
    ClothService clothService;

    private Bus bus;

    @Inject
    public TypeService(Bus bus) {
        this.bus = bus;
        // Registration makes the @Subscribe methods live; release() is the only place that undoes
        // it.
        bus.register(this);
    }

    public void release() {
        bus.unregister(this);
    }

    @Subscribe
    public void onEvent(final SaveTypeEvent event) {
        // The type is read now so the runnable works on this event's type once it runs on the
        // executor.
        final Type type = event.getType();
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                saveType(type);
                LogUtils.i(this, type.isParent() ? "Saved new parent type" : "Saved new type");
            }

        });
    }

    /**
     * Sets the dirty flag before saving, then posts SaveTypeResult. It runs on the caller's
     * thread, which is the executor when reached from onEvent.
     */
    void saveType(Type type) {
        type.setDirty(true);
        type.save();
        post(new SaveTypeResult(type));
    }

    /**
     * bus.post is deferred into a Handler runnable, so a result posted from an executor thread
     * reaches subscribers on the Handler's thread instead.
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
    public void onEvent(LoadAllParentTypesWithChildrenEvent event) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                List<Type> types = findAllParentTypesWithChildrenCountAndSubtypesAll();
                LoadAllParentTypesWithChildrenResult result = new LoadAllParentTypesWithChildrenResult(types);
                post(result);
            }
        });
    }

    /**
     * Same totals as findAllParentTypesWithChildrenAndCount, but each parent's children gain a
     * leading subtype with id 0, the all_clothes name and the parent's total. Example: children
     * counting 3 and 2 give that subtype and the parent a count of 5. With a second parent at 4,
     * the "all" type at index 0 gets 9.
     */
    private List<Type> findAllParentTypesWithChildrenCountAndSubtypesAll() {
        List<Type> parents = findAllTypesWithChildren();
        int totalCount = 0;
        Type allType = Type.allType(context);
        for (Type parent : parents) {
            List<Type> children = parent.getTypes();
            int totalParentCount = 0;
            for (Type child : children) {
                totalParentCount += child.getClothesCount();
            }
            ArrayList<Type> types = new ArrayList<>();
            String allSubtypeName = context.getString(R.string.all_clothes);
            long parentId = parent.getId();
            Type allSubtype = new Type(0L, allSubtypeName, parentId);
            String parentName = parent.getName();
            allSubtype.setParentName(parentName);
            allSubtype.setClothesCount(totalParentCount);
            types.add(allSubtype);
            types.addAll(children);
            // The list holding the extra subtype replaces the children loaded from the database.
            parent.setChildren(types);
            parent.setClothesCount(totalParentCount);
            totalCount += totalParentCount;
        }
        allType.setClothesCount(totalCount);
        List<Type> result = new ArrayList<>();
        result.add(allType);
        result.addAll(parents);
        return result;
    }

    /**
     * Loads the non-deleted parents ordered by name, then runs one child query per parent. Each
     * child list is taken with asList() and its cursor is closed before the next parent.
     */
    public static List<Type> findAllTypesWithChildren() {
        List<Type> parents = LocalQueries.findAllParentTypesNotDeletedOrderByName().asList();
        for (Type parent : parents) {
            long id = parent.getId();
            // Child types together with the number of their non-deleted clothes
            CursorList<Type> children = Query.many(Type.class,
                    "select type.*, (select count(*) from cloth where cloth.type = type.id and deleted = 0) as clothes_count from type where parent = ? and deleted = 0 order by name",
                    id).get();
            parent.setChildren(children.asList());
            children.close();
        }
        return parents;
    }

    /**
     * Sums each parent's child clothes counts into the parent and all parents into the "all" type,
     * which is placed first. Each child also gets its parent's name.
     */
    private List<Type> findAllParentTypesWithChildrenAndCount() {
        List<Type> parents = findAllTypesWithChildren();
        int totalCount = 0;
        Type allType = Type.allType(context);
        for (Type parent : parents) {
            List<Type> children = parent.getTypes();
            int totalParentCount = 0;
            for (Type child : children) {
                child.setParentName(parent.getName());
                totalParentCount += child.getClothesCount();
            }
            parent.setClothesCount(totalParentCount);
            totalCount += totalParentCount;
        }
        allType.setClothesCount(totalCount);
        List<Type> result = new ArrayList<>();
        result.add(allType);
        result.addAll(parents);
        return result;
    }

    @Subscribe
    public void loadAllJoinedTypesNotEmpty(LoadAllJoinedTypesNotEmptyEvent event) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                List<Type> types = findAllJoinedTypesNotEmpty();
                LoadAllJoinedTypesNotEmptyResult result = new LoadAllJoinedTypesNotEmptyResult(types);
                post(result);
            }
        });
    }

    /**
     * Parents for which parentHasOnlyEmptyChildren() is true are dropped; the others have their
     * empty children removed. The remaining list is then flattened.
     */
    private List<Type> findAllJoinedTypesNotEmpty() {
        List<Type> parents = findAllParentTypesWithChildrenAndCount();
        Iterator<Type> iterator = parents.iterator();
        while (iterator.hasNext()) {
            Type parent = iterator.next();
            if (parent.parentHasOnlyEmptyChildren()) {
                iterator.remove();
            } else {
                parent.removeEmptyChildren();
            }
        }
        List<Type> result = joinParentsAndChildren(parents);
        return result;
    }

    /**
     * Keeps order by putting each parent straight before its own children, e.g. [A, a1, a2, B,
     * b1].
     */
    private List<Type> joinParentsAndChildren(List<Type> parents) {
        List<Type> result = new ArrayList<>();
        for (Type parent : parents) {
            result.add(parent);
            List<Type> types = parent.getTypes();
            for (Type type : types) {
                result.add(type);
            }
        }
        return result;
    }

    /**
     * Unlike the not-empty variant, this one computes no counts and no "all" type; it only sets
     * parent names before flattening.
     */
    @Subscribe
    public void findAllJoinedTypes(LoadAllJoinedTypesEvent event) {
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                List<Type> parents = findAllTypesWithChildren();
                for (Type parent : parents) {
                    List<Type> children = parent.getTypes();
                    for (Type child : children) {
                        child.setParentName(parent.getName());
                    }
                }
                List<Type> result = joinParentsAndChildren(parents);
                post(new LoadAllJoinedTypesResult(result));
            }
        });
    }

    private List<Type> findAllJoinedTypes() {
        List<Type> parents = findAllParentTypesWithChildrenAndCount();
        removeTypeWithoutChildTypes(parents);
        return joinParentsAndChildren(parents);
    }

    /**
     * Removes a parent when its child list is null or has no entries.
     */
    private void removeTypeWithoutChildTypes(List<Type> parents) {
        Iterator<Type> iterator = parents.iterator();
        while (iterator.hasNext()) {
            Type type = iterator.next();
            List<Type> children = type.getTypes();
            if (children == null || children.size() <= 0) {
                iterator.remove();
            }
        }
    }

    @Subscribe
    public void deleteParentTypeEvent(DeleteParentTypeEvent event) {
        final Type type = event.getType();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                deleteParentType(type);
            }
        });
    }

    /**
     * Runs on the caller's thread. Each child is deleted through deleteType() together with its
     * clothes, and the cursor is closed before the parent is flagged deleted and dirty and saved.
     * Only one DeleteTypeResult is posted, for the parent.
     */
    public void deleteParentType(Type parentType) {
        CursorList<Type> types = LocalQueries.findAllTypesByParentId(parentType.getId());
        for (Type subtype : types) {
            deleteType(subtype);
        }
        types.close();
        parentType.setDeleted(true);
        parentType.setDirty(true);
        parentType.save();
        DeleteTypeResult result = new DeleteTypeResult(parentType);
        post(result);
    }

    @Subscribe
    public void deleteTypeReceived(DeleteTypeEvent event) {
        final Type type = event.getType();
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                deleteType(type);
                post(new DeleteTypeResult(type));
            }
        });
    }

    /**
     * typeId is a long, so the concatenated where clause holds only digits. The method posts no
     * result; its callers do that.
     */
    public void deleteType(Type type) {
        long typeId = type.getId();
        clothService.deleteAllWhere(" where type = " + typeId + " and deleted = 0");
        type.setDeleted(true);
        type.setDirty(true);
        type.save();
    }

    /**
     * For each name in default_clothing_types, saves a top-level type with parent 0 and one child
     * named after it plus " 1" (e.g. "Shirts" gives "Shirts 1"). It posts a TypeResult per parent
     * and a single DefaultTypesSavedEvent after the loop ends.
     */
    public void saveDefaultTypes() {
        executorService.execute(new Runnable() {

            @Override
            public void run() {
                LogUtils.i(getClass(), "creating default types");
                String[] types = context.getResources().getStringArray(R.array.default_clothing_types);

                for (String type : types) {
                    // The child's parent id is read from this type after it has been saved.
                    Type parent = saveType(type, 0L);
                    String defaultChildName = parent.getName() + " 1";
                    saveType(defaultChildName, parent.getId());
                    post(new TypeResult(parent));
                }
                post(new DefaultTypesSavedEvent());
            }
        });
    }

    /**
     * Unlike saveType(Type), this neither sets the dirty flag nor posts a result, and it runs on
     * the caller's thread.
     */
    public Type saveType(String name, long parent) {
        Type type = new Type(name, parent);
        type.save();
        return type;
    }

}
