/*
 * Adapts Collection to the generic DataSync contract: local lookups go through LocalQueries,
 * remote reads through the injected ParseQueries. The name, deleted flag and owning user are
 * copied between ParseCollection and Collection. saveLocalItemRemotely creates and saves a remote
 * object at once, while updateRemoteItem only changes fields and leaves saving to its caller.
 * saveRemoteItemLocally builds a fresh Collection and passes it to saveRemoteItemLocallyFrom,
 * which writes the remote fields and the Parse object id as sync id.
 */
package co.pelrarel.app.core.sync.data;

import co.pelrarel.app.core.sync.model.ParseCollection;
import co.pelrarel.app.model.Collection;

import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.Date;
import java.util.List;

public class CollectionDataSync implements DataSync<Collection, ParseCollection> {

    private final ParseQueries parseQueries;

    public CollectionDataSync(ParseQueries parseQueries) {
        this.parseQueries = parseQueries;
    }

    @Override
    public List<Collection> findAllOnlyDirtyItems() {
        return LocalQueries.findAllDirtyOnly(Collection.class).asList();
    }

    @Override
    public List<Collection> findAllNewItems() {
        return LocalQueries.findAllNewItems(Collection.class).asList();
    }

    @Override
    public Collection findLocalItemBySyncId(String syncId) {
        return LocalQueries.findBySyncId(syncId, Collection.class);
    }

    @Override
    public Collection findLocalItemById(long id) {
        return LocalQueries.findById(id, Collection.class);
    }

    @Override
    public ParseCollection getRemoteItemById(String syncId) throws ParseException {
        return parseQueries.getCollectionById(syncId);
    }

    /**
     * Does not save; the caller gets the same object back and must save it.
     */
    @Override
    public ParseCollection updateRemoteItem(ParseCollection remoteModifiedItem, Collection localItem) {
        remoteModifiedItem.setName(localItem.getName());
        // The owner is reset to the current Parse user on every update.
        remoteModifiedItem.setUser(ParseUser.getCurrentUser());
        remoteModifiedItem.setDeleted(localItem.isDeleted());
        return remoteModifiedItem;
    }

    @Override
    public ParseCollection saveLocalItemRemotely(Collection localItem) throws ParseException {
        ParseCollection parseCollection = new ParseCollection();
        parseCollection.setName(localItem.getName());
        parseCollection.setUser(ParseUser.getCurrentUser());
        parseCollection.setDeleted(localItem.isDeleted()); // Deleted before its first sync: deleted remotely too.
        // Blocking network save; on failure the ParseException reaches the caller and nothing is
        // returned.
        parseCollection.save();
        return parseCollection;
    }

    @Override
    public List<ParseCollection> getAllRemoteItemsModifiedSince(Date since) throws ParseException {
        return parseQueries.getAllCollectionsModifiedSince(since);
    }

    @Override
    public void saveRemoteItemLocally(ParseCollection remoteItem) {
        Collection collection = new Collection();
        // The boolean from the local save is dropped here.
        saveRemoteItemLocallyFrom(remoteItem, collection);
    }

    @Override
    public boolean saveRemoteItemLocallyFrom(ParseCollection remoteitem, Collection localItem) {
        localItem.setName(remoteitem.getName());
        // Keeping the object id as sync id links this row to the remote object for later lookups.
        localItem.setSyncId(remoteitem.getObjectId());
        localItem.setDeleted(remoteitem.isDeleted());
        // Unlike BrandDataSync, the real result of the local save is returned.
        return localItem.save();
    }

}
