/*
 * Keeps combinations in step between the local SQLite store and Parse, including each
 * combination's image and its placed clothes (x, y, scale per cloth). The push methods take the
 * image from bitmapCache under CacheUtils.getCacheKey(combination), upload it, rebuild the remote
 * combination-cloth links from the local rows and copy the plain fields onto the Parse object. The
 * pull methods copy Parse fields into a local row, resolve the collection and each cloth by sync
 * id, and rebuild local combination-cloth rows inside a Sprinkles Transaction. Clothes and
 * collections are matched by sync id on both sides, so they need to be synced before combinations;
 * a link whose cloth cannot be found is logged and skipped.
 */
package co.pelrarel.app.core.sync.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import co.pelrarel.app.core.sync.ParseUtils;
import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.core.sync.cache.CacheUtils;
import co.pelrarel.app.core.sync.exception.NoSyncIdException;
import co.pelrarel.app.core.sync.model.ParseCloth;
import co.pelrarel.app.core.sync.model.ParseCollection;
import co.pelrarel.app.core.sync.model.ParseCombination;
import co.pelrarel.app.core.sync.model.ParseCombinationCloth;
import co.pelrarel.app.core.sync.syncadapter.ClothAlreadyDeletedException;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.CombinationCloth;
import co.pelrarel.app.util.LogUtils;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import se.emilsjolander.sprinkles.CursorList;
import se.emilsjolander.sprinkles.Transaction;

public class CombinationDataSync implements DataSync<Combination, ParseCombination> {

	/**
	 * Image store shared by push and pull, keyed by CacheUtils.getCacheKey(combination); push
	 * reads from it, and pull fills it or removes entries from it.
	 */
	private final Cache bitmapCache;
	private final ParseQueries parseQueries;

	public CombinationDataSync(ParseQueries parseQueries, Cache bitmapCache) {
		this.parseQueries = parseQueries;
		this.bitmapCache = bitmapCache;
	}

	@Override
	public List<Combination> findAllOnlyDirtyItems() {
		return LocalQueries.findAllDirtyOnly(Combination.class).asList();
	}

	@Override
	public List<Combination> findAllNewItems() {
		return LocalQueries.findAllNewItems(Combination.class).asList();
	}

	@Override
	public Combination findLocalItemBySyncId(final String syncId) {
		return LocalQueries.findBySyncId(syncId, Combination.class);
	}

	@Override
	public Combination findLocalItemById(long id) {
		return LocalQueries.findById(id, Combination.class);
	}

	@Override
	public ParseCombination getRemoteItemById(String syncId) throws ParseException {
		return parseQueries.getCombinationById(syncId);
	}

	@Override
	public ParseCombination updateRemoteItem(ParseCombination parseCombi, Combination localCombi) {
		try {

			// A deleted combination keeps its remote image and links; only its fields, including
			// the deleted flag, are copied below.
			if (!localCombi.isDeleted()) {
				// Upload new image in cloud if needed
				String key = CacheUtils.getCacheKey(localCombi);
				ParseFile parseFile = ParseUtils.uploadParseFileIfNeeded(bitmapCache, key);
				// Links are replaced only when the upload helper returns a file; on null the
				// remote file and links stay as they are.
				if (parseFile != null) {
					// delete all combination cloth of this combi
					List<ParseCombinationCloth> parseCombiCloths = parseQueries.getAllCombinationClothesByCombination(parseCombi);
					List<ParseObject> parseCombinationCloths = new ArrayList<ParseObject>(parseCombiCloths);
					// Old remote links are removed before the new ones are saved, so the remote
					// side ends with the current local set rather than old and new together.
					ParseObject.deleteAll(parseCombinationCloths);
					
					final long localId = localCombi.getId();
					
					parseCombi.setFile(parseFile);
					
					createAndSaveParseCombinationClothes(parseCombi, localId);
				}

			}

			forceLocalCombinationDataInParseCombination(localCombi, parseCombi);

			parseCombi.setUser(ParseUser.getCurrentUser());

		} catch (ParseException e) {
			LogUtils.error(getClass(), e);
			parseCombi = null;
		}
		return parseCombi;
	}

	private void
			createAndSaveParseCombinationClothes(ParseCombination parseCombi, long localId) throws ParseException {
		final List<ParseCombinationCloth> parseCombinationCloths = new ArrayList<ParseCombinationCloth>();
		final CursorList<CombinationCloth> localCombiClothes = LocalQueries.findAllCombinationClothByCombinationId(localId);
		for (CombinationCloth localCombiCloth : localCombiClothes) {
			
			final ParseCombinationCloth parseCombinationCloth = new ParseCombinationCloth();
			
			final long idCloth = localCombiCloth.getIdCloth();
			final Cloth cloth = LocalQueries.findById(idCloth, Cloth.class);
			if(cloth == null){
				String message = String.format("Cloth with id [%d] has been removed. Ignore this combination_cloth.",  idCloth);
				LogUtils.error(getClass(), new ClothAlreadyDeletedException(message));
				// ignore this one and save the others
				continue;
			}
			final String clothSyncId = cloth.getSyncId();
			if(TextUtils.isEmpty(clothSyncId)){
				String message = String.format("Cloth[%s] has no sync_id - we cannot save the combination_cloth for combi[%s]",idCloth, localId);
				LogUtils.error(getClass(), new NoSyncIdException(message));
				// ignore this one and save the others
				continue;
			}else{
				// A pointer built from the sync id alone, without fetching the cloth from Parse.
				final ParseCloth parseCloth = ParseObject.createWithoutData(ParseCloth.class, clothSyncId);
				parseCombinationCloth.setCloth(parseCloth);
				parseCombinationCloth.setCombination(parseCombi);
				parseCombinationCloth.setUser(ParseUser.getCurrentUser());
				parseCombinationCloth.setX(localCombiCloth.getX());
				parseCombinationCloth.setY(localCombiCloth.getY());
				parseCombinationCloth.setScale(localCombiCloth.getScale());
				parseCombinationCloths.add(parseCombinationCloth);			
			}
		}
		// The cursor is closed once iteration ends, before the network save.
		localCombiClothes.close();
		ParseObject.saveAll(parseCombinationCloths);
	}

	/**
	 * Copies name, color, favorite and deleted, then re-points the collection only when the local
	 * collection's sync id differs from the pointer's object id.
	 */
	private void forceLocalCombinationDataInParseCombination(Combination localItem, ParseCombination parseItem) {
		if(localItem == null){
			throw new IllegalArgumentException("localItem cannot be null");
		}
		if(parseItem == null)
		{
			throw new IllegalArgumentException("parseItem cannot be null");
		}
		
		parseItem.setName(localItem.getName());
		parseItem.setColor(localItem.getColor());
		parseItem.setFavorite(localItem.isFavorite());
		parseItem.setDeleted(localItem.isDeleted());

		// verify if coll has changed
		// if so : update the reference
		final long collectionId = localItem.getCollectionId();
		Collection collection = LocalQueries.findById(collectionId, Collection.class);
		// The combination's local collection row has to exist here, since getSyncId is called on
		// the lookup result.
		String localSyncId = collection.getSyncId();
		String objectId = null;
		final ParseCollection parseCollection = parseItem.getCollection();
		if(parseCollection!=null){
			objectId = parseCollection.getObjectId();
		}
		// Example: local sync id "c1" and no remote pointer gives objectId null, so a pointer to
		// "c1" is set; "c1" on both sides leaves it alone. A null local sync id never changes the
		// pointer.
		if (localSyncId != null && !localSyncId.equals(objectId)) {
			ParseCollection newParseCollection = ParseObject.createWithoutData(ParseCollection.class, localSyncId);
			parseItem.setCollection(newParseCollection);
		}
	}

	@Override
	public ParseCombination saveLocalItemRemotely(Combination combi) throws ParseException, IOException {
		try {
			String key = CacheUtils.getCacheKey(combi);
			// An image that is not cached yet is still at combi.getPath(); it is moved into the
			// cache so the upload below can read it from there.
			if (!bitmapCache.exists(key)) {
				// move the image file into the cache
				String path = combi.getPath();
				FileInputStream is = new FileInputStream(path);
				try {
					bitmapCache.put(key, is);
				} finally {
					IOUtils.closeQuietly(is);
				}
				// Runs only after put returned normally; if put throws, the exception skips this
				// line and the original file is kept.
				FileUtils.deleteQuietly(new File(path));
			}

			ParseFile parseFile = ParseUtils.uploadParseFileFromSimpleCache(bitmapCache, key);
			if (parseFile == null) {
				throw new IllegalStateException("a problem occured");
			} else {

				final ParseCombination parseCombi = new ParseCombination();
				parseCombi.setFile(parseFile);

				final long localId = combi.getId();

				createAndSaveParseCombinationClothes(parseCombi, localId);

				forceLocalCombinationDataInParseCombination(combi, parseCombi);

				parseCombi.setUser(ParseUser.getCurrentUser());

				// The local flag, as copied at the previous step: a combination deleted before its
				// first sync starts deleted remotely too.
				parseCombi.setDeleted(combi.isDeleted());

				// Parse save() is synchronous, so the returned object already has its objectId
				// when this method returns.
				parseCombi.save();

				return parseCombi;
			}
		} catch (ParseException e) {
			LogUtils.w(getClass(), "cannot save combination - " + combi);
			// The failure is logged with the combination, then rethrown wrapped with the original
			// as its cause.
			throw new ParseException(e);
		} catch (IOException e) {
			LogUtils.w(getClass(), "cannot save combination - " + combi);
			throw new IOException(e);
		}
	}

	@Override
	public List<ParseCombination> getAllRemoteItemsModifiedSince(Date since) throws ParseException {
		return parseQueries.getAllCombinationsModifiedSince(since);
	}

	@Override
	public void saveRemoteItemLocally(ParseCombination parseCombi) throws ParseException {
		// combi.save() runs inside the transaction opened here, so the combination row has the id
		// its clothes refer to, and the row and its clothes are committed together on
		// setSuccessful. A ParseException is logged and passed on, so nothing is committed and the
		// sync fails, to fetch the combination again next time.
		final Transaction transaction = new Transaction();
		try {

			final Combination combi = new Combination();
			forceParseDataInLocal(parseCombi, combi);
			combi.save();

			// Links are fetched from Parse after the combination row is saved, because each local
			// link needs combi.getId().
			final List<ParseCombinationCloth> parseCombiClothes = parseQueries.getAllCombinationClothesByCombination(parseCombi);
			for (ParseCombinationCloth parseCombiCloth : parseCombiClothes) {
				final CombinationCloth combinationCloth = createLocalCombiClothFromRemote(combi, parseCombiCloth);
				// Null means the linked cloth is not in the local DB; that link is skipped and the
				// rest are still saved.
				if (combinationCloth != null) {
					combinationCloth.save(transaction);
				}
			}
			transaction.setSuccessful(true);
		} catch (ParseException e) {
			LogUtils.error(getClass(), e);
			throw e;
		} finally {
			transaction.finish();
		}
	}
	
    /**
     * Builds a local combination cloth from the remote one, or returns null
     * when the referenced cloth is missing locally
     */
    @Nullable
    private CombinationCloth createLocalCombiClothFromRemote(Combination combi, ParseCombinationCloth parseCombiCloth)
    {
        LogUtils.i(this, "createLocalCombiClothFromRemote for combi:" + combi + " parseCombiCloth:" + parseCombiCloth);
        
        CombinationCloth combinationCloth = null;
        
        final ParseCloth parseCloth = parseCombiCloth.getCloth();
        final String clothObjectId = parseCloth.getObjectId();
        // The cloth's Parse object id is its local sync id, so a cloth that has not been pulled
        // yet is not found.
        final Cloth cloth = LocalQueries.findBySyncId(clothObjectId, Cloth.class);

        if (cloth == null)
        {
            final String syncId = combi.getSyncId();
            LogUtils.error(this, new MissingClothException("missing cloth with sync_id[" + clothObjectId + "] for combi with sync_id [" + syncId + "]"));
            // ignore this one and save the others
        }
        else
        {
            combinationCloth = new CombinationCloth();
            combinationCloth.setIdCloth(cloth.getId());
            combinationCloth.setIdCombination(combi.getId());
            // Parse values are cast to float for the local row.
            combinationCloth.setX((float) parseCombiCloth.getX());
            combinationCloth.setY((float) parseCombiCloth.getY());
            combinationCloth.setScale((float) parseCombiCloth.getScale());
        }
        return combinationCloth;
    }

	/**
	 * Overwrites the local fields with the Parse ones and sets the sync id to the Parse object id.
	 * The collection pointer is resolved to a local row by sync id; this method reads the id from
	 * both the pointer and that row.
	 */
	private void forceParseDataInLocal(ParseCombination parseCombi, Combination combi) {
		final String name = parseCombi.getName();
		combi.setName(name);

		final String color = parseCombi.getColor();
		combi.setColor(color);

		combi.setFavorite(parseCombi.isFavorite());

		final String objectId = parseCombi.getObjectId();
		combi.setSyncId(objectId);

		final boolean deleted = parseCombi.isDeleted();
		combi.setDeleted(deleted);

		final ParseCollection collection = parseCombi.getCollection();
		final Collection localCollection = LocalQueries.findBySyncId(collection.getObjectId(), Collection.class);
		combi.setCollectionId(localCollection.getId());
	}

	@Override
	public boolean saveRemoteItemLocallyFrom(ParseCombination parseCombi, Combination localCombi) {
		boolean saved = true;
		final Transaction t = new Transaction();
		try {
			forceParseDataInLocal(parseCombi, localCombi);
			localCombi.save(t);

			// A remote delete removes the local links and drops the cached image; the local row
			// itself stays, carrying the deleted flag.
			if (parseCombi.isDeleted()) {
				localCombi.deleteCombinationClothes(t);
				LogUtils.d(Combination.class, "delete from cache");
				String key = CacheUtils.getCacheKey(localCombi);
				bitmapCache.remove(key);
			} else {
				final String key = CacheUtils.getCacheKey(localCombi);
				final boolean fileDownloaded = ParseUtils.downloadAndCacheParseFileIfNeeded(bitmapCache, key, parseCombi);

				// Local links are rebuilt only when a new image was downloaded; otherwise they are
				// left untouched.
				if (fileDownloaded) {
					// delete all combination cloth of this combi
					final long localCombiId = localCombi.getId();
					final CursorList<CombinationCloth> localCombiClothes = LocalQueries.findAllCombinationClothByCombinationId(localCombiId);
					for (CombinationCloth localCombiCloth : localCombiClothes) {
						// Deleted through t, so removing the old links and inserting the new ones
						// commit together.
						localCombiCloth.delete(t);
					}
					localCombiClothes.close();
					// re-create the combination cloth local DB
					final List<ParseCombinationCloth> parseCombiCloths = parseQueries.getAllCombinationClothesByCombination(parseCombi);
					for (ParseCombinationCloth parseCombiCloth : parseCombiCloths) {
						CombinationCloth newLocalCombiCloth = createLocalCombiClothFromRemote(localCombi, parseCombiCloth);
						if (newLocalCombiCloth != null) {
							newLocalCombiCloth.save(t);
						}
					}
				}

			}

			t.setSuccessful(true);
		} catch (IOException e) {
			saved = false;
		} catch (ParseException e) {
			saved = false;
		} finally {
			t.finish();
		}

		return saved;
	}

	/**
	 * In this code it is only built to be passed to the logger when a remote link points to a
	 * cloth missing locally.
	 */
	public class MissingClothException extends Exception {
		public MissingClothException(final String detailMessage) {
			super(detailMessage);
		}
	}

}
