package co.pelrarel.app.core.sync.data;

import co.pelrarel.app.core.sync.ParseUtils;
import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.core.sync.cache.CacheUtils;
import co.pelrarel.app.core.sync.model.ParseBrand;
import co.pelrarel.app.core.sync.model.ParseCloth;
import co.pelrarel.app.core.sync.model.ParseType;
import co.pelrarel.app.model.Brand;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.util.LogUtils;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Syncs clothes together with their picture. The picture sits in the bitmap cache until it is
 * uploaded as a ParseFile.
 */
public class ClothDataSync implements DataSync<Cloth, ParseCloth> {

    private final ParseQueries parseQueries;

    private final Cache bitmapCache;

    public ClothDataSync(ParseQueries parseQueries, Cache bitmapCache) {
        this.parseQueries = parseQueries;
        this.bitmapCache = bitmapCache;
    }

    @Override
    public List<Cloth> findAllOnlyDirtyItems() {
        return LocalQueries.findAllDirtyOnly(Cloth.class).asList();
    }

    @Override
    public List<Cloth> findAllNewItems() {
        return LocalQueries.findAllNewItems(Cloth.class).asList();
    }

    @Override
    public Cloth findLocalItemBySyncId(String syncId) {
        return LocalQueries.findBySyncId(syncId, Cloth.class);
    }

    @Override
    public Cloth findLocalItemById(long id) {
        return LocalQueries.findById(id, Cloth.class);
    }

    @Override
    public ParseCloth getRemoteItemById(String syncId) throws ParseException {
        return parseQueries.getClothById(syncId);
    }

    @Override
    public ParseCloth saveLocalItemRemotely(Cloth cloth) throws ParseException, IOException {
        // Keyed by the local numeric id, because the cloth has no sync id yet.
        final String localCacheKey = CacheUtils.getCacheKey(cloth);
        // Save the bitmap on the server and get the cloth object back to get the syncid
        final ParseCloth parseCloth = new ParseCloth();
        try {
            // Deleted clothes are pushed without a file.
            if (!cloth.isDeleted()) {
                // Move an old cache into the new cache if needed.
                if (!bitmapCache.exists(localCacheKey)) {
                    moveBitmapFromOldFileCacheToNewOne(cloth, localCacheKey);
                }
                // Upload the file
                final ParseFile parseFile = ParseUtils.uploadParseFileFromSimpleCache(bitmapCache, localCacheKey);
                // IllegalStateException is not caught by the handlers below, so it reaches the
                // caller unlogged, and nothing is saved remotely.
                if (parseFile == null) {
                    // We were not able to save the file, try later
                    throw new IllegalStateException("Cannot save the file on Parse");
                }
                parseCloth.setFile(parseFile);
            }
            forceLocalClothDataInParseCloth(cloth, parseCloth);
            parseCloth.setUser(ParseUser.getCurrentUser());
            parseCloth.save();
            return parseCloth;
        } catch (ParseException e) {
            LogUtils.w(getClass(), "cannot save cloth - " + cloth);
            // Logs the cloth, then rethrows the same exception type so callers can still catch
            // ParseException or IOException.
            throw new ParseException(e);
        } catch (IOException e) {
            LogUtils.w(getClass(), "cannot save cloth - " + cloth);
            throw new IOException(e);
        }
    }

    private void moveBitmapFromOldFileCacheToNewOne(Cloth cloth, String localCacheKey) throws IOException {
        String path = cloth.getPath();
        // A missing legacy file throws FileNotFoundException, which saveLocalItemRemotely rethrows
        // as IOException.
        FileInputStream is = new FileInputStream(path);
        try {
            bitmapCache.put(localCacheKey, is);
        } finally {
            IOUtils.closeQuietly(is);
        }
        // that was the legacy cache file, now it can be deleted
        FileUtils.deleteQuietly(new File(path));
    }

    /**
     * Overwrites every synced field from the local cloth. A null note or size is sent as an empty
     * string.
     */
    private void forceLocalClothDataInParseCloth(Cloth cloth, ParseCloth parseCloth) {
        parseCloth.setMainColor(cloth.getBackgroundColor());
        parseCloth.setYear(cloth.getYear());
        String note = cloth.getNote();
        if (note == null) {
            note = "";
        }
        parseCloth.setNote(note);
        String size = cloth.getSize();
        if (size == null) {
            size = "";
        }
        parseCloth.setSize(size);
        parseCloth.setPrice(cloth.getPrice());
        parseCloth.setDeleted(cloth.isDeleted());
        ParseBrand parseBrand = null;
        // A brand id of 0 or less means no brand. In that case a brand parseCloth had is removed.
        if (cloth.getBrandId() > 0) {
            Brand brand = LocalQueries.findById(cloth.getBrandId(), Brand.class);
            // A pointer by object id without fetching, so the brand must already have a sync id. A
            // missing local brand row throws NullPointerException.
            parseBrand = ParseObject.createWithoutData(ParseBrand.class, brand.getSyncId());
        }
        if (parseBrand != null) {
            parseCloth.setBrand(parseBrand);
        } else {
            parseCloth.remove("brand");
        }
        // Unlike the brand, a type is mandatory: a missing type row throws NullPointerException.
        Type type = LocalQueries.findById(cloth.getTypeId(), Type.class);
        ParseType parseType = ParseObject.createWithoutData(ParseType.class, type.getSyncId());
        parseCloth.setType(parseType);
        parseCloth.setDeleted(cloth.isDeleted());
    }

    @Override
    public ParseCloth updateRemoteItem(ParseCloth parseCloth, Cloth localCloth) throws ParseException {
        // Keyed by the local id, same as when the cloth was first pushed.
        String cacheKey = CacheUtils.getCacheKey(localCloth);
        if (bitmapCache.exists(cacheKey)) {
            // Upload the file if has not been done yet
            final ParseFile parseFile = ParseUtils.uploadParseFileIfNeeded(bitmapCache, cacheKey);
            // A null file leaves the previous remote file in place; the cache entry is removed
            // either way. A new file is saved on the remote cloth first, so a failed save keeps the
            // cached picture for the next sync.
            if (parseFile != null) {
                parseCloth.setFile(parseFile);
                parseCloth.save();
            }
            // Remove the local file in the cache
            // TODO keep it longer?
            bitmapCache.remove(cacheKey);
        }
        forceLocalClothDataInParseCloth(localCloth, parseCloth);
        parseCloth.setUser(ParseUser.getCurrentUser());
        return parseCloth;
    }

    @Override
    public List<ParseCloth> getAllRemoteItemsModifiedSince(Date since) throws ParseException {
        return parseQueries.getAllClothesModifiedSince(since);
    }

    @Override
    public void saveRemoteItemLocally(ParseCloth parseCloth) {
        final Cloth cloth = new Cloth();
        forceParseClothDataInLocalCloth(parseCloth, cloth);
        cloth.save();
    }

    private void forceParseClothDataInLocalCloth(ParseCloth parseCloth, Cloth cloth) {
        cloth.setBackgroundColor(parseCloth.getMainColor());
        cloth.setNote(parseCloth.getNote());
        // The remote price is narrowed to float for the local model.
        cloth.setPrice((float) parseCloth.getPrice());
        cloth.setSize(parseCloth.getSize());
        cloth.setYear(parseCloth.getYear());
        ParseType parseType = parseCloth.getType();
        String syncId = parseType.getObjectId();
        Type localType = LocalQueries.findBySyncId(syncId, Type.class);
        // The exception is only logged, never thrown. The cloth keeps its current type, which is
        // none for a new cloth.
        if (localType == null) {
            TypeNotSyncedLocallyException exception = new TypeNotSyncedLocallyException();
            LogUtils.error(getClass(), "cannot find type with parse_id:" + syncId, exception);
        } else {
            cloth.setType(localType);
        }
        Brand brandLocal = null;
        ParseBrand parseBrand = parseCloth.getBrand();
        if (parseBrand != null) {
            // A brand not yet synced locally resolves to null and clears the local brand.
            brandLocal = LocalQueries.findBySyncId(parseBrand.getObjectId(), Brand.class);
        }
        // Can be null
        cloth.setBrand(brandLocal);
        // Stored as epoch milliseconds from the server's creation time.
        cloth.setCreationDate(parseCloth.getCreatedAt().getTime());
        cloth.setSyncId(parseCloth.getObjectId());
        cloth.setDeleted(parseCloth.isDeleted());
    }

    @Override
    public boolean saveRemoteItemLocallyFrom(ParseCloth parseCloth, Cloth localCloth) {
        forceParseClothDataInLocalCloth(parseCloth, localCloth);
        // The local row is kept with its deleted flag set; only the cached picture is dropped.
        if (parseCloth.isDeleted()) {
            // It has been deleted remotely, delete it locally too
            String cacheKey = CacheUtils.getCacheKey(localCloth);
            LogUtils.d(ClothDataSync.class, "delete from cache");
            bitmapCache.remove(cacheKey);
        }
        // Returns the local save result.
        return localCloth.save();
    }

    /**
     * A remote cloth can point to a type that has not been synced locally yet. In that case the local type
     * cannot be found; this exception is logged when it happens and the cloth is kept without a type.
     */
    public class TypeNotSyncedLocallyException extends Exception {
    }
}
