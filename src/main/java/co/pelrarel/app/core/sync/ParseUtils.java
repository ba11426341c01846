/*
 * Static helpers between the local bitmap cache and Parse files: subclass registration, CRC32
 * checksums, and download or upload of cached files. downloadAndCacheParseFileIfNeeded compares
 * the cached bytes under a key with the remote object's checksum and, on a mismatch or read
 * failure, replaces the entry with the downloaded file. uploadParseFileIfNeeded sends a key's
 * cached bytes to Parse as a new file. getData, save and callFunction are the blocking forms of
 * these Parse calls.
 */
package co.pelrarel.app.core.sync;

import android.text.TextUtils;

import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.core.sync.model.HasParseFile;
import co.pelrarel.app.core.sync.model.ParseBrand;
import co.pelrarel.app.core.sync.model.ParseCloth;
import co.pelrarel.app.core.sync.model.ParseCollection;
import co.pelrarel.app.core.sync.model.ParseCombination;
import co.pelrarel.app.core.sync.model.ParseCombinationCloth;
import co.pelrarel.app.core.sync.model.ParseParentType;
import co.pelrarel.app.core.sync.model.ParseType;
import co.pelrarel.app.util.LogUtils;

import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.NullOutputStream;

public class ParseUtils {

	/**
	 * Call once at startup, before these subclasses are queried, so that Parse returns them
	 * instead of plain ParseObject instances.
	 */
	public static void registerSubclasses() {
		ParseObject.registerSubclass(ParseCloth.class);
		ParseObject.registerSubclass(ParseType.class);
		ParseObject.registerSubclass(ParseParentType.class);
		ParseObject.registerSubclass(ParseBrand.class);
		ParseObject.registerSubclass(ParseCollection.class);
		ParseObject.registerSubclass(ParseCombination.class);
		ParseObject.registerSubclass(ParseCombinationCloth.class);
	}

	/**
	 * Equal CRC32 values are taken to mean equal content; the whole file is read to compute its
	 * value.
	 */
	public static boolean compare(File f1, byte[] b2) throws IOException {
		long checksum1 = FileUtils.checksumCRC32(f1);
		long checksum2 = checksum(b2);
		return checksum1 == checksum2;
	}

	public static long checksum(byte[] data) throws IOException {
		return checksum(new ByteArrayInputStream(data));
	}

	/**
	 * Copying through CheckedInputStream into a null sink runs every byte through the CRC, and the
	 * given stream is closed afterwards; empty input gives 0.
	 */
	public static long checksum(InputStream is) throws IOException {
		CRC32 crc = new CRC32();
		InputStream dis = null;
		try {
			dis = new CheckedInputStream(is, crc);
			IOUtils.copy(dis, new NullOutputStream());
		} finally {
			IOUtils.closeQuietly(dis);
		}
		return crc.getValue();
	}

	/**
	 * The cached file under {@code cacheKey} and the file of {@code parseCloth} will be compared.
	 * If their checksums are equal, nothing will happen. Otherwise the cached file is deleted
	 * and replaced by {@code parseCloth}'s file.
	 * <p/>
	 *
	 * @return true if the file has been downloaded, false otherwise
	 */
	public static boolean downloadAndCacheParseFileIfNeeded(Cache bitmapCache, String cacheKey, HasParseFile parseCloth) throws IOException, ParseException {
		// Arguments are checked before any cache or network access; an empty cacheKey is rejected
		// the same way as null.
		if (bitmapCache == null)
			throw new IllegalArgumentException("cache cannot be null");

		if (TextUtils.isEmpty(cacheKey))
			throw new IllegalArgumentException("localCloth cannot be null");

		if (parseCloth == null)
			throw new IllegalArgumentException("parseCloth cannot be null");


		// A missing cache entry or a read error also counts as a mismatch, so it leads to a
		// download.
		if (!filesChecksumEquals(bitmapCache, cacheKey, parseCloth)) {
			// checksums are not equals so we have to download the new file and save it in our local cache
			// if there's an already file in local cache with the same cache_key we first delete it
			downloadParseFile(bitmapCache, parseCloth, cacheKey);
			return true;
		}

		return false;
	}


	/**
	 * Errors from the cache lookup are swallowed and reported as unequal.
	 */
	public static boolean filesChecksumEquals(Cache bitmapCache, String cacheKey, HasParseFile parseCloth) {
		try {
			InputStream localFileInput = bitmapCache.get(cacheKey);
			return filesChecksumEquals(localFileInput, parseCloth);
		} catch (IOException e) {
			// do nothing
		}
		return false;
	}

	public static boolean filesChecksumEquals(InputStream localFileInput, HasParseFile parseCloth) {
		if (localFileInput != null) {
			try {
				// Computing the local checksum reads the stream to the end and closes it.
				long localFileChecksum = checksum(localFileInput);
				long remoteFileChecksum = parseCloth.getFileChecksum();

				return localFileChecksum == remoteFileChecksum;
			} catch (IOException e) {
				LogUtils.error(ParseUtils.class, "cannot get checksum", e);
			}
		}
		return false;
	}

	public static void downloadParseFile(Cache bitmapCache, HasParseFile parseCloth, String cacheKey) throws IOException, ParseException {
		ParseFile parseFile = parseCloth.getFile();

		// When the key is empty the remove is skipped, but put still runs with that key.
		if (!TextUtils.isEmpty(cacheKey)) {
			// delete local file if any before downloading
			LogUtils.d(ParseUtils.class, "delete from cache");
			// The old entry is removed before the download, so if getData throws, nothing is left
			// under the key.
			bitmapCache.remove(cacheKey);
		}

		LogUtils.d(ParseUtils.class, "downloading file on Parse for cacheKey:" + cacheKey);
		// Blocking download of the whole file into memory.
		byte[] data = parseFile.getData();
		bitmapCache.put(cacheKey, new ByteArrayInputStream(data));
	}

	public static ParseFile uploadParseFileIfNeeded(Cache cache, String cacheKey) throws ParseException {
		if (cache == null)
			throw new IllegalArgumentException("cache cannot be null");

		if (cacheKey == null)
			throw new IllegalArgumentException("cacheKey cannot be null");

		// A key with no cache entry yields null rather than an error, so callers must handle a
		// null file.
		if (!cache.exists(cacheKey)) {
			return null;
		}

		// cache exists so process
		return uploadParseFileFromSimpleCache(cache, cacheKey);
	}

	public static ParseFile uploadParseFileFromSimpleCache(Cache simpleCache, String cacheKey) throws ParseException {
		byte[] data = simpleCache.getAsBytes(cacheKey);
		ParseFile parseFile = null;
		if (null != data) {
			LogUtils.d(ParseUtils.class, "saving file on Parse for cacheKey:" + cacheKey);
			// save blocks until the upload has finished, before the file is returned.
			parseFile = new ParseFile(data);
			parseFile.save();
		} else {
			throw new IllegalStateException("no data for this cache_key - this must not occur");
		}
		return parseFile;
	}


	public static void updateSyncId(List<ParseObject> parseClothes) {
		for (ParseObject parseCloth : parseClothes) {
			parseCloth.getObjectId();
		}
	}

	/**
	 * Gets the current date from the server.
	 *
	 * @return a {@code Date}
	 */
	public static Date getCurrentServerDate() throws ParseException {
		// Runs the cloud function "now" with no parameters and casts its reply to Date; a reply of
		// any other type throws ClassCastException.
		return (Date) ParseCloud.callFunction("now", new HashMap<>());
	}
}
