/*
 * Abstract LocalItem that adds a deprecated "path" column defaulting to an empty string. The path
 * is not parcelled, so a copy rebuilt from a Parcel reads the empty default.
 */
package co.pelrarel.app.model;

import android.os.Parcel;

import se.emilsjolander.sprinkles.annotations.Column;

public abstract class LocalStoredItem extends LocalItem {

    @Deprecated
    @Column("path")
    protected String path = "";

    /**
     * @return the column path
     */
    @Deprecated
    public String getPath() {
        return path;
    }

    public LocalStoredItem() {
    }

    public LocalStoredItem(Parcel in) {
        super(in);
    }
}
