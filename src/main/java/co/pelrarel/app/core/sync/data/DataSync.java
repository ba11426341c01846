package co.pelrarel.app.core.sync.data;

import co.pelrarel.app.core.sync.RemoteItem;
import co.pelrarel.app.model.LocalItem;

import com.parse.ParseException;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * This interface implies that an object contains two interesting sides - the
 * local item : stored in a local SQLite DB - the remote item : stored
 * in a distant DB (Parse currently)
 */
public interface DataSync<L extends LocalItem, R extends RemoteItem> {

	/**
	 * Retrieve all items from local DB : - flagged dirty - and having a syncId
	 */
	public List<L> findAllOnlyDirtyItems();

	/**
	 * Retrieve all items without syncId from local DB i.e new items created on
	 * client-side
	 */
	public List<L> findAllNewItems();

	/**
	 * Retrieve local item from local DB with given syncId
	 * 
	 * @param syncId
	 * @return local item
	 */
	public L findLocalItemBySyncId(final String syncId);

	/**
	 * Retrieve local item from local DB with given id
	 * 
	 * @param id
	 * @return local item
	 */
	public L findLocalItemById(long id);

	/**
	 * Get remote item object by syncId
	 * 
	 * @param syncId
	 * @return old version of the remote item
	 * @throws ParseException
	 */
	public R getRemoteItemById(final String syncId) throws ParseException;

	/**
	 * Update remote object with LocalItem data
	 * 
	 * @param remoteModifiedItem
	 * @param localItem
	 * @return updated RemoteItem
	 * @throws ParseException
	 */
	public R updateRemoteItem(final R remoteModifiedItem, final L localItem) throws ParseException;

	/**
	 * Save local item in remote DB
	 * 
	 * @param localItem
	 * @throws ParseException
	 * @throws IOException
	 */
	public R saveLocalItemRemotely(L localItem) throws IOException, ParseException;

	/**
	 * Fetch all remote objects modified since date
	 * 
	 * @param date
	 * @throws ParseException
	 */
	public List<R> getAllRemoteItemsModifiedSince(Date date) throws ParseException;

	/**
	 * Save the given remote item locally
	 * 
	 * @param remoteItem
	 * @throws ParseException
	 */
	public void saveRemoteItemLocally(final R remoteItem) throws ParseException;

	/**
	 * Save remote item data in the given local item
	 * 
	 * @param remoteitem
	 * @param localItem
	 */
	public boolean saveRemoteItemLocallyFrom(final R remoteitem, final L localItem);

}
