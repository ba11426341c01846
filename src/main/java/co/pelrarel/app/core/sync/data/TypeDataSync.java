/*
 * Implements the DataSync contract for Type, going through LocalQueries for local data and through
 * the given ParseQueries for remote data. Types form a hierarchy, and the parent is a Type locally
 * but a ParseParentType remotely. Each push or pull therefore maps the parent between the local id
 * and the remote objectId. Pushes copy the name, deleted flag and parent, and set the user to the
 * current Parse user. Pulls copy the name, deleted flag, objectId and parent. The parent must
 * already exist on the side being written.
 */
package co.pelrarel.app.core.sync.data;

import co.pelrarel.app.core.sync.model.ParseParentType;
import co.pelrarel.app.core.sync.model.ParseType;
import co.pelrarel.app.model.Type;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Date;
import java.util.List;

public class TypeDataSync implements DataSync<Type, ParseType> {

    /**
     * Remote lookups go through this; its queries are scoped to its injected user.
     */
    private final ParseQueries parseQueries;

    public TypeDataSync(ParseQueries parseQueries) {
        this.parseQueries = parseQueries;
    }

    @Override
    public List<Type> findAllOnlyDirtyItems() {
        return LocalQueries.findAllDirtyTypes().asList();
    }

    @Override
    public List<Type> findAllNewItems() {
        return LocalQueries.findAllNewTypes().asList();
    }

    @Override
    public Type findLocalItemBySyncId(String syncId) {
        return LocalQueries.findBySyncId(syncId, Type.class);
    }

    @Override
    public Type findLocalItemById(long id) {
        return LocalQueries.findById(id, Type.class);
    }

    @Override
    public ParseType getRemoteItemById(String syncId) throws ParseException {
        return parseQueries.getTypeById(syncId);
    }

    @Override
    public ParseType updateRemoteItem(ParseType remoteModifiedItem, Type localItem) throws ParseException {
        remoteModifiedItem.setName(localItem.getName());
        // Uses ParseUser.getCurrentUser here, not the user that parseQueries filters on.
        remoteModifiedItem.setUser(ParseUser.getCurrentUser());
        remoteModifiedItem.setDeleted(localItem.isDeleted());
        long parentId = localItem.getParentId();
        Type parentType = LocalQueries.findById(parentId, Type.class);
        // Maps the local parent id to the parent's syncId, so it can be compared with the remote
        // parent's objectId.
        String parentTypeSyncId = parentType.getSyncId();
        // The parent is fetched only when it changed: with local parent syncId "a" and remote
        // parent objectId "b", parent "a" is queried and set; if both are "a", no query runs.
        if (!parentTypeSyncId.equals(remoteModifiedItem.getParent().getObjectId())) {
            try {
                // getFirst raises OBJECT_NOT_FOUND when the parent is not on the server for this
                // user, which the catch below tells apart from other failures.
                ParseParentType parseParentType = parseQueries.getParentTypeById(parentTypeSyncId);
                remoteModifiedItem.setParent(parseParentType);
            } catch (ParseException e) {
                // If no parse parent type found, we let its existing parent; other failures are
                // passed on, so the type stays dirty and is pushed again.
                if (e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                    throw e;
                }
            }
        }
        // Nothing is saved here, unlike saveLocalItemRemotely.
        return remoteModifiedItem;
    }

    @Override
    public ParseType saveLocalItemRemotely(Type localType) throws ParseException {
        ParseType parseType = new ParseType();
        parseType.setName(localType.getName());
        parseType.setUser(ParseUser.getCurrentUser());
        // A type deleted before its first sync starts deleted remotely too.
        parseType.setDeleted(localType.isDeleted());
        long parentId = localType.getParentId();
        Type parentType = LocalQueries.findById(parentId, Type.class);
        String parentTypeSyncId = parentType.getSyncId();
        // createWithoutData builds a pointer from the objectId without a query, so, unlike
        // updateRemoteItem, nothing checks here that the parent exists remotely.
        ParseParentType parseParentType = ParseObject.createWithoutData(ParseParentType.class, parentTypeSyncId);
        parseType.setParent(parseParentType);
        // Blocking save; after it, the returned object carries its server-assigned objectId.
        parseType.save();
        return parseType;
    }

    @Override
    public List<ParseType> getAllRemoteItemsModifiedSince(Date since) throws ParseException {
        return parseQueries.getAllTypesModifiedSince(since);
    }

    @Override
    public void saveRemoteItemLocally(ParseType remoteItem) {
        ParseParentType parent = remoteItem.getParent();
        String syncId = parent.getObjectId();
        // The parent is found by its remote objectId, so parent types have to be saved locally
        // before their children.
        Type localParent = LocalQueries.findBySyncId(syncId, Type.class);
        Type type = new Type();
        type.setName(remoteItem.getName());
        type.setParentId(localParent.getId());
        type.setSyncId(remoteItem.getObjectId());
        type.setDeleted(remoteItem.isDeleted());
        type.save();
    }

    @Override
    public boolean saveRemoteItemLocallyFrom(ParseType remoteitem, Type localItem) {
        localItem.setName(remoteitem.getName());
        // If local parent , we check if changed, if not we don't update
        long parentId = localItem.getParentId();
        Type localParentType = LocalQueries.findById(parentId, Type.class);
        ParseParentType remoteParent = remoteitem.getParent();
        String remoteParentSyncId = remoteParent.getObjectId();
        // Re-resolves the parent when the local parent is missing or its syncId differs from the
        // remote parent's objectId; with equal ids the local parentId is kept as it is.
        if (localParentType == null || !localParentType.getSyncId().equals(remoteParentSyncId)) {
            Type parentType = LocalQueries.findBySyncId(remoteParentSyncId, Type.class);
            if (parentType == null) {
                // Fails the whole item rather than leaving it with a wrong or missing parent.
                throw new IllegalStateException("parenttype cannot be null, it means sync of parent types didn't succeed");
            }
            localItem.setParentId(parentType.getId());
        }
        localItem.setSyncId(remoteitem.getObjectId());
        localItem.setDeleted(remoteitem.isDeleted());
        // Returns the local save's result to the caller.
        return localItem.save();
    }

}
