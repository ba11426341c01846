package co.pelrarel.app.core.sync.data;

import co.pelrarel.app.core.sync.model.ParseParentType;
import co.pelrarel.app.model.Type;

import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.Date;
import java.util.List;

/**
 * Syncs parent types, meaning Type rows whose parent is null or 0, with ParseParentType records.
 * The local lists come from the parent-only queries in LocalQueries. Only the name, the owning
 * user and the deleted flag travel to Parse, and only name, sync id and deleted come back. A Type
 * created from Parse never has its parent set, so it is read as a parent type.
 */
public class ParentTypeDataSync implements DataSync<Type, ParseParentType> {

	private final ParseQueries parseQueries;

	public ParentTypeDataSync(ParseQueries parseQueries) {
		this.parseQueries = parseQueries;
	}

	@Override
	public List<Type> findAllOnlyDirtyItems() {
		return LocalQueries.findAllDirtyParentTypes().asList();
	}

	@Override
	public List<Type> findAllNewItems() {
		return LocalQueries.findAllNewParentTypes().asList();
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
	public ParseParentType getRemoteItemById(String syncId) throws ParseException {
		return parseQueries.getParentTypeById(syncId);
	}

	@Override
	public ParseParentType updateRemoteItem(ParseParentType remoteModifiedItem, Type localItem) {
		final String name = localItem.getName();
		remoteModifiedItem.setName(name);
		remoteModifiedItem.setUser(ParseUser.getCurrentUser());
		remoteModifiedItem.setDeleted(localItem.isDeleted());
		return remoteModifiedItem;
	}

	@Override
	public ParseParentType saveLocalItemRemotely(Type localItem) throws ParseException {
		final ParseParentType parseParentType = new ParseParentType();
		parseParentType.setName(localItem.getName());
		parseParentType.setUser(ParseUser.getCurrentUser());
		// A type deleted before its first sync starts deleted remotely too.
		parseParentType.setDeleted(localItem.isDeleted());
		// Synchronous save, so the returned object carries its new objectId, which becomes the
		// local sync id.
		parseParentType.save();
		return parseParentType;

	}

	@Override
	public List<ParseParentType> getAllRemoteItemsModifiedSince(Date date) throws ParseException {
		return parseQueries.getAllParentTypesModifiedSince(date);
	}

	@Override
	public void saveRemoteItemLocally(ParseParentType remoteItem) {
		final Type type2save = new Type();
		final String name = remoteItem.getName();
		type2save.setName(name);

		final String objectId = remoteItem.getObjectId();
		type2save.setSyncId(objectId);

		final boolean deleted = remoteItem.isDeleted();
		type2save.setDeleted(deleted);

		type2save.save();
	}

	@Override
	public boolean saveRemoteItemLocallyFrom(ParseParentType remoteitem, Type localItem) {
		String name = remoteitem.getName();
		localItem.setName(name);
		String objectId = remoteitem.getObjectId();
		localItem.setSyncId(objectId);
		localItem.setDeleted(remoteitem.isDeleted());
		// The boolean from the Sprinkles save is returned as the result of the sync.
		return localItem.save();
	}

}
