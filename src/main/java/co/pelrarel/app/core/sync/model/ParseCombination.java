/*
 * Typed accessors over the Parse keys "user", "name", "color", "favorite", "collection", "file"
 * and "file_checksum". Setters only put values on the local object; nothing reaches the server
 * until the object is saved.
 */
package co.pelrarel.app.core.sync.model;

import co.pelrarel.app.core.sync.RemoteItem;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseUser;

/**
 * Stored under the Parse class name "Combination", the simple name of the local model, which
 * InternalRequestHandler uses to fetch the "file" field.
 */
@ParseClassName("Combination")
public class ParseCombination extends RemoteItem implements HasParseFile {

    public void setUser(ParseUser user) {
        put("user", user);
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getName() {
        return getString("name");
    }

    public void setColor(String color) {
        put("color", color);
    }

    public String getColor() {
        return getString("color");
    }

    public void setFavorite(boolean favorite) {
        put("favorite", favorite);
    }

    public boolean isFavorite() {
        // getBoolean gives false when "favorite" was never set.
        return getBoolean("favorite");
    }

    public void setCollection(ParseCollection collection) {
        put("collection", collection);
    }

    public ParseCollection getCollection() {
        // The cast relies on "collection" holding a ParseCollection, which matches what
        // setCollection stores.
        return (ParseCollection) getParseObject("collection");
    }

    @Override
    public void setFile(ParseFile file) {
        put("file", file);
    }

    @Override
    public ParseFile getFile() {
        return getParseFile("file");
    }

    @Override
    public void setFileChecksum(long checksum) {
        // Stored under a key of its own; setFile does not update it, so callers set both.
        put("file_checksum", checksum);
    }

    @Override
    public long getFileChecksum() {
        // 0 when the key was never set.
        return getLong("file_checksum");
    }

}
