/*
 * Named group of combinations stored in the "collection" table through Sprinkles and passed around
 * as a Parcelable. combinationCount is not stored; it is filled only when a query returns a
 * combination_count column. Equality and hash use the id alone, which overrides LocalItem's
 * id-plus-syncId rule. The color and text color columns are deprecated but still saved and
 * parcelled.
 */
package co.pelrarel.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.DynamicColumn;
import se.emilsjolander.sprinkles.annotations.Table;

@Table("collection")
public class Collection extends LocalItem {

    public static final Parcelable.Creator<Collection> CREATOR = new Parcelable.Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel in) {
            return new Collection(in);
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };
    @Deprecated
    @Column("color")
    private String color;

    /**
     * Sprinkles fills this from a query result column and never writes it back; it stays 0 unless
     * the query computes it.
     */
    @DynamicColumn("combination_count")
    private int combinationCount;

    @Deprecated
    @Column("text_color")
    private String textColor;

    @Column("name")
    private String name;

    public Collection() {
    }

    public Collection(long id, String name, String color, String textColor) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.textColor = textColor;
    }

    public Collection(String name) {
        this.name = name;
    }

    public Collection(long id) {
        this.id = id;
    }

    public void setCombinationCount(int combinationCount) {
        this.combinationCount = combinationCount;
    }

    public int getCombinationCount() {
        return combinationCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String nameAndCount() {
        // For example name "Work" and count 3 give "Work (3)"; a null name gives "null (3)".
        return name + " (" + combinationCount + ")";
    }

    @Override
    public String toString() {
        // Returns the bare name, which may be null.
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Collection that = (Collection) o;

        // Only ids are compared, so two unsaved collections, both with id 0, are equal even with
        // different names.
        return id == that.id;

    }

    /**
     * One entry per collection in list order, including null names.
     */
    public static ArrayList<String> getNames(List<Collection> allCollections) {
        ArrayList<String> collectionNames = new ArrayList<>();
        for (Collection collection : allCollections) {
            collectionNames.add(collection.getName());
        }
        return collectionNames;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Reads in the order writeToParcel writes; combinationCount is not parcelled and comes back as
     * 0.
     */
    public Collection(Parcel in) {
        super(in);
        name = in.readString();
        color = in.readString();
        textColor = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(color);
        dest.writeString(textColor);
    }
}
