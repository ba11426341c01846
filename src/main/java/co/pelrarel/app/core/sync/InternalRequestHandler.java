package co.pelrarel.app.core.sync;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.core.sync.cache.CacheUtils;
import co.pelrarel.app.core.sync.data.LocalQueries;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.LocalStoredItem;
import co.pelrarel.app.util.LogUtils;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class InternalRequestHandler extends RequestHandler {
	private final Cache bitmapCache;
	/**
	 * Set by load and possibly overwritten by loadBitmap; it picks DISK or NETWORK for the result.
	 */
	private boolean bitmapLoadedFromDisk;

	public InternalRequestHandler(Cache bitmapCache) {
		this.bitmapCache = bitmapCache;
	}

	@Override
	public boolean canHandleRequest(Request data) {
		// Exact, case-sensitive match on "local", the scheme that createLocalUri writes.
		return data.uri.getScheme().equals("local");
	}

	@Override
	public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
		Uri uri = data.uri;

		String key = uri.getAuthority();

		Bitmap bitmap = bitmapCache.getAsBitmap(key);
		bitmapLoadedFromDisk = bitmap != null;

		if (!bitmapLoadedFromDisk) {
			long localId = Long.valueOf(CacheUtils.getId(key));

			if (CacheUtils.isCloth(key)) {
				bitmap = loadBitmap(key, localId, Cloth.class);
			} else if (CacheUtils.isCombi(key)) {
				bitmap = loadBitmap(key, localId, Combination.class);
			} else {
				// impossible
				throw new IllegalStateException("This is impossible");
			}
		}

		// A cache hit or a file moved from a path reports DISK; a Parse download reports NETWORK.
		return new RequestHandler.Result(bitmap, bitmapLoadedFromDisk ? Picasso.LoadedFrom.DISK : Picasso.LoadedFrom.NETWORK);
	}

	private Bitmap loadBitmap(String key, long localId, Class<? extends LocalStoredItem> clazz) throws IOException {
		Bitmap bitmap;
		LocalStoredItem item = LocalQueries.findById(localId, clazz);

		// A downloaded bitmap is cached under the same key, so the next load for it is a cache
		// hit.
		if (item.hasSyncId()) {
			String syncId = item.getSyncId();
			bitmap = downloadBitmapFromParse(syncId, clazz.getSimpleName());
			bitmapCache.put(key, bitmap);
		} else {
			String path = item.getPath();

			// The file is copied into the cache, read back as a bitmap and then deleted, so
			// afterwards the cache holds the only copy.
			if (new java.io.File(path).exists()) {
				FileInputStream is = new FileInputStream(path);
				try {
					bitmapCache.put(key, is);
				} finally {
					IOUtils.closeQuietly(is);
				}
				bitmap = bitmapCache.getAsBitmap(key);
				FileUtils.deleteQuietly(new File(path));
				bitmapLoadedFromDisk = true;
			} else {
				// impossible
				throw new IllegalStateException("This shouldn't happen !");
			}
		}

		return bitmap;
	}

	/**
	 * Blocking fetch: the Parse class is the item's simple class name, and its "file" field is
	 * downloaded whole and decoded; ParseException is rethrown as IOException to fit Picasso's
	 * load signature.
	 */
	private Bitmap downloadBitmapFromParse(String syncId, String subclass) throws IOException {
		LogUtils.i(this, "Downloading [" + subclass + "-" + syncId + "] from Parse");

		try {
			ParseObject parseObject = ParseQuery.getQuery(subclass).get(syncId);
			ParseFile file = parseObject.getParseFile("file");
			byte[] data = file.getData();
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (ParseException e) {
			throw new IOException(e.getMessage());
		}
	}

	public static Uri createURI(Combination combi) {
		return createLocalUri(CacheUtils.getCacheKey(combi));
	}

	public static Uri createURI(Cloth cloth) {
		return createLocalUri(CacheUtils.getCacheKey(cloth));
	}

	private static Uri createLocalUri(String cacheKey) {
		return Uri.parse("local://" + cacheKey);
	}
}
