package co.pelrarel.app.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Transaction;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Table;

/**
 * Local outfit row in the "combination" table. Its clothes are the combination_cloth rows that
 * carry its id.
 */
@Table("combination")
public class Combination extends LocalStoredItem {

    public static final Parcelable.Creator<Combination> CREATOR = new Parcelable.Creator<Combination>() {
        @Override
        public Combination createFromParcel(Parcel in) {
            return new Combination(in);
        }

        @Override
        public Combination[] newArray(int size) {
            return new Combination[size];
        }
    };

    @Column("name")
    private String name;

    @Column("favorite")
    private boolean favorite;

    /**
     * Background color as a "#RRGGBB" string.
     */
    @Column("color")
    private String color;

    @Column("text_color")
    private String textColor;

    @Column("collection_id")
    private long collectionId;

    /**
     * collection and clothes are not columns; collectionId and the combination_cloth rows are what
     * gets saved.
     */
    private Collection collection;

    /**
     * Filled by CombinationService.loadClothesForCombination; not parcelled.
     */
    private List<Cloth> clothes = new ArrayList<>();

    public Combination() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Throws IllegalArgumentException when the color is null or not a color string.
     */
    public int getColorInt() {
        return Color.parseColor(color);
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(long collectionId) {
        this.collectionId = collectionId;
    }

    public Collection getCollection() {
        return collection;
    }

    /**
     * Does not touch collectionId; callers set both.
     */
    public void setCollection(Collection collection) {
        this.collection = collection;
    }

    public List<Cloth> getClothes() {
        return clothes;
    }

    public void setClothes(List<Cloth> clothes) {
        this.clothes = clothes;
    }

    public boolean hasClothes() {
        return clothes != null && !clothes.isEmpty();
    }

    /**
     * True when at least one cloth of the outfit was deleted since the outfit was made.
     */
    public boolean hasDeletedClothes() {
        if (clothes == null) {
            return false;
        }
        for (Cloth cloth : clothes) {
            if (cloth.isDeletedFromOutfit()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes the combination_cloth rows of this combination within the given transaction; they
     * are gone only once the transaction is committed.
     */
    public void deleteCombinationClothes(Transaction transaction) {
        List<CombinationCloth> combinationClothes = Query.many(CombinationCloth.class,
                "select * from combination_cloth where combination_id=?", id).get().asList();
        for (CombinationCloth combinationCloth : combinationClothes) {
            combinationCloth.delete(transaction);
        }
    }

    /**
     * Read order must match writeToParcel exactly, after the LocalItem fields.
     */
    public Combination(Parcel in) {
        super(in);
        name = in.readString();
        favorite = in.readByte() != 0;
        color = in.readString();
        textColor = in.readString();
        collectionId = in.readLong();
        collection = in.readParcelable(Collection.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeString(color);
        dest.writeString(textColor);
        dest.writeLong(collectionId);
        dest.writeParcelable(collection, 0);
    }

    @Override
    public String toString() {
        return "Combination{" +
                "name='" + name + '\'' +
                ", favorite=" + favorite +
                ", color='" + color + '\'' +
                ", collectionId=" + collectionId +
                "} " + super.toString();
    }
}
