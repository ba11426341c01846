/*
 * Builds and parses cache keys of the form type, separator, id, with the type "cloth" or "combi".
 * Local models use their numeric id as it stands, while remote Parse objects use an MD5 hex digest
 * of their object id. getId and getType split a key back into these two parts.
 */
package co.pelrarel.app.core.sync.cache;

import co.pelrarel.app.core.sync.model.ParseCloth;
import co.pelrarel.app.core.sync.model.ParseCombination;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Combination;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okio.ByteString;

public class CacheUtils {

    /**
     * getId and getType split on this, so "cloth-42" gives type "cloth" and id "42"; an id holding
     * "-" would be cut at its first hyphen.
     */
    private static final String KEY_SEPARATOR = "-";

    public static String getCombiCacheKey(String syncId) {
        return "combi" + KEY_SEPARATOR + syncId;
    }

    public static String getClothCacheKey(String syncId) {
        return "cloth" + KEY_SEPARATOR + syncId;
    }

    public static String getCacheKey(Cloth cloth) {
        return getClothCacheKey(String.valueOf(cloth.getId()));
    }

    public static String getCacheKey(Combination combi) {
        return getCombiCacheKey(String.valueOf(combi.getId()));
    }

    public static String getCacheKey(ParseCombination parseCombi) {
        return getCombiCacheKey(formatSyncId(parseCombi.getObjectId()));
    }

    public static String getCacheKey(ParseCloth parseCloth) {
        return getClothCacheKey(formatSyncId(parseCloth.getObjectId()));
    }

    /**
     * Parse object ids are hashed rather than used raw, so every remote key has the same hex form.
     */
    public static String formatSyncId(String syncId) {
        return hash(syncId);
    }

    /**
     * Hash a string but add nothing to it, the point here is not to keep hash secret,
     * just be sure to not conflict.
     *
     * @param s - the string to md5
     */
    public static String hash(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5bytes = md.digest(s.getBytes("UTF-8"));
            // The 16 digest bytes become 32 lowercase hex characters, so a key such as "cloth-"
            // plus the digest is 38 characters and fits the disk cache's [a-z0-9_-]{1,64} key
            // pattern.
            return ByteString.of(md5bytes).hex();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5 and UTF-8, so these failures are turned into
            // errors instead of checked exceptions.
            throw new AssertionError(e);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean isCombi(String cacheKey) {
        // Tests for the word anywhere in the key, not only as its prefix.
        return cacheKey.contains("combi");
    }

    public static boolean isCloth(String cacheKey) {
        return cacheKey.contains("cloth");
    }

    public static String getId(String cacheKey) {
        if (!cacheKey.contains(KEY_SEPARATOR)) {
            throw new IllegalArgumentException("this is not a cache key");
        }
        // Index 1 is the part after the first separator; a key with none is rejected above, since
        // split would give only one part.
        return cacheKey.split(KEY_SEPARATOR)[1];
    }

    public static String getType(String key) {
        if (!key.contains(KEY_SEPARATOR)) {
            throw new IllegalArgumentException("this is not a cache key");
        }
        return key.split(KEY_SEPARATOR)[0];
    }
}
