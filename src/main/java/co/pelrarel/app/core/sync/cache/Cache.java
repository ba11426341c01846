/*
 * Declares a key-addressed store that keeps pictures as bitmaps or raw streams and lets callers
 * read, check or remove each entry by key.
 */
package co.pelrarel.app.core.sync.cache;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

public interface Cache {

    public Bitmap getAsBitmap(String key);

    public byte[] getAsBytes(String key);

    /**
     * The disk implementation returns null for an absent key, and the caller closes the returned
     * stream.
     */
    public InputStream get(String key) throws IOException;

    public void put(String key, Bitmap bmp) throws IOException;

    public void put(String key, InputStream inputStream) throws IOException;

    public void remove(String key);

    public boolean exists(String key);

}
