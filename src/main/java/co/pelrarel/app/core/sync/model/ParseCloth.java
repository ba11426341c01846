/*
 * Maps a clothing record onto a Parse object of class "Cloth", with each accessor reading or
 * writing one named key on the underlying object. Related records (user, type, brand) are stored
 * as pointers under their own keys, and the typed getters cast them back on read. The file and
 * checksum accessors fulfil HasParseFile, so code that only needs the file can treat this record
 * through that interface. The file identifier accessors are kept as deprecated and use the key
 * held in FILE_IDENTIFIER.
 */
package co.pelrarel.app.core.sync.model;

import co.pelrarel.app.core.sync.RemoteItem;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseUser;

@ParseClassName("Cloth")
public class ParseCloth extends RemoteItem implements HasParseFile {

    /**
     * Key of the deprecated long file identifier, shared by its getter and setter so both use the
     * same column.
     */
    public static final String FILE_IDENTIFIER = "file_identifier";

    public void setUser(ParseUser currentUser) {
        put("user", currentUser);
    }
    
    public ParseUser getUser(ParseUser currentUser) {
        return getParseUser("user");
    }

    public String getMainColor() {
        return getString("main_color");
    }

    public void setMainColor(String mainColor) {
        put("main_color", mainColor);
    }

    public void setType(ParseType type) {
        if (type == null) new IllegalArgumentException("type cannot be null");
        put("type", type);
    }
    
    public ParseType getType() {
        // The cast holds only when the stored pointer is a ParseType; with no value under "type"
        // the getter returns null.
        return (ParseType) getParseObject("type");
    }

    @Override
    public void setFile(ParseFile file) {
        put("file", file);
    }

    @Override
    public void setFileChecksum(long checksum) {
        put("file_checksum", checksum);
    }

    @Override
    public long getFileChecksum() {
        // Reads the checksum as a long; with nothing stored under "file_checksum" Parse returns 0.
        return getLong("file_checksum");
    }

    @Override
    public ParseFile getFile() {
        return getParseFile("file");
    }

    public void setBrand(ParseBrand brand) {
        put("brand", brand);
    }

    public ParseBrand getBrand() {
        // Same pointer cast as getType: the stored object must be a ParseBrand.
        return (ParseBrand) getParseObject("brand");
    }

    public void setPrice(double price) {
        put("price", price);
    }

    public double getPrice() {
        // Price travels as a double here, while the local Cloth model keeps it as a float.
        return getDouble("price");
    }

    public void setYear(int year) {
        put("year", year);
    }

    public int getYear() {
        return getInt("year");
    }

    public void setSize(String size) {
        put("size", size);
    }

    public String getSize() {
        return getString("size");
    }

    public void setNote(String note) {
        put("note", note);
    }

    public String getNote() {
        return getString("note");
    }


    @Deprecated
    public long getFileIdentifier() {
        return getLong(FILE_IDENTIFIER);
    }
    
    @Deprecated
    public void setFileIdentifier(long fileIdentifier) {
        put(FILE_IDENTIFIER, fileIdentifier);
    }

}
