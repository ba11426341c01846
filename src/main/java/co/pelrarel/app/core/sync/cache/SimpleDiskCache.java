package co.pelrarel.app.core.sync.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.pelrarel.app.core.FileManager;
import co.pelrarel.app.util.FileUtils;
import co.pelrarel.app.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;

/**
 * Simple file based cache, one file per key in an external directory.
 */
public class SimpleDiskCache implements Cache {

    /**
     * Name of the directory under external storage that holds one file per key.
     */
    private static final String CACHE = "cache2";
    /**
     * Keys become file names directly, so this keeps them free of path separators, dots and
     * uppercase.
     */
    private static final Pattern KEY_PATTERN =
            Pattern.compile("[a-z0-9_-]{1,64}");

    private final File cacheDir;

    public SimpleDiskCache(Context context) {
        this.cacheDir = FileUtils.getExternalDirectory(context, CACHE);
    }

    /**
     * Store a bitmap in the cache under the specified key.
     *
     * @param key    A unique identifier for the bitmap. This must only use lowercase letters, numbers,
     *               underscores and hyphens. No spaces or other special characters are allowed.
     * @param bitmap The bitmap to store in the cache.
     */
    @Override
    public void put(String key, Bitmap bitmap) throws IOException {
        verifyKey(key);

        final File file = new File(cacheDir, key);
        if (!file.exists()) {
            file.createNewFile();
        }

        // Opening the stream truncates any existing file, so a put fully replaces the previous
        // entry.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            if (bitmap.compress(FileManager.COMPRESS_FORMAT, FileManager.COMPRESS_QUALITY, fos)) {
                LogUtils.d(SimpleDiskCache.class, "new image saved " + file.length());
            }
        } finally {
            IOUtils.closeQuietly(fos);
        }
    }

    @Override
    public void put(String key, InputStream inputStream) throws IOException {
        verifyKey(key);

        final File file = new File(cacheDir, key);
        if (!file.exists()) {
            file.createNewFile();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Only the file stream is closed here; the caller still owns inputStream.
            IOUtils.copy(inputStream, fos);
        } finally {
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * Throw an exception if the key isn't valid.
     *
     * @param key to validate.
     */
    private void verifyKey(String key) {
        if (!KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException(
                    "key must be " + KEY_PATTERN.pattern() + " but is " + key);
        }
    }

    /**
     * Retrieve a bitmap from the cache.
     *
     * @param key The unique identifier for the bitmap
     * @return A bitmap or null if none exists with this key
     */
    @Override
    public Bitmap getAsBitmap(String key) {
        verifyKey(key);
        final File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }

        // decodeFile returns null for undecodable data, so null means either missing or
        // unreadable.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    @Override
    public InputStream get(String key) throws IOException {
        verifyKey(key);
        final File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }

        // The caller must close the returned stream.
        return new FileInputStream(file);
    }

    /**
     * Remove an entry from the cache.
     *
     * @param key for the entry to remove.
     */
    @Override
    public void remove(String key) {
        verifyKey(key);
        final File file = new File(cacheDir, key);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public byte[] getAsBytes(String key) {
        byte[] bytes = null;
        try {
            // get() validates the key, so an invalid key still throws IllegalArgumentException
            // instead of yielding null.
            InputStream inputStream = get(key);
            if (inputStream != null) {
                try {
                    bytes = IOUtils.toByteArray(inputStream);
                } finally {
                    IOUtils.closeQuietly(inputStream);
                }
            }
        } catch (IOException e) {
            // a read failure is reported as a missing entry (null)
        }
        return bytes;
    }

    @Override
    public boolean exists(String key) {
        verifyKey(key);
        final File file = new File(cacheDir, key);
        return file.exists();
    }

}
