/*
 * Local clothing record stored in the "cloth" table through Sprinkles, which can also be passed
 * between components as a Parcelable. Type and brand are kept both as stored ids and as in-memory
 * objects, and setType and setBrand keep the two in step. x, y, scale and deletedFromOutfit are
 * not columns; they only describe a cloth placed in an outfit. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, after the LocalItem fields. Static
 * helpers collect display values from a list of cloths.
 */
package co.pelrarel.app.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import co.pelrarel.app.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Table;

@Table("cloth")
public class Cloth extends LocalStoredItem {

    /**
     * Rebuilds a Cloth through the Parcel constructor, which reads the superclass fields first.
     */
    public static final Parcelable.Creator<Cloth> CREATOR = new Parcelable.Creator<Cloth>() {
        @Override
        public Cloth createFromParcel(Parcel in) {
            return new Cloth(in);
        }

        @Override
        public Cloth[] newArray(int size) {
            return new Cloth[size];
        }
    };
    /**
     * Placement in an outfit, held in memory only: not a column and not parcelled, so it is 0
     * after a load from the database or from a Parcel.
     */
    private float x;
    private float y;
    private float scale;


    @Column("main_color")
    private String backgroundColor;

    /**
     * Only the type id is persisted; the Type object in the field below is filled by setType or a
     * Parcel.
     */
    @Column("type")
    private long typeId;

    private Type type;

    @Column("brand_id")
    private long brandId;

    /**
     * Not persisted either; loading from the database restores only brandId.
     */
    private Brand brand;

    @Column("price")
    private float price;

    @Column("year")
    private int year;

    @Column("size")
    private String size;

    @Column("note")
    private String note;

    /**
     * Not a column and not parcelled; only the boolean constructor sets it.
     */
    private boolean deletedFromOutfit;

    public Cloth() {
    }

    @VisibleForTesting
    public Cloth(String backgroundColor, long typeId, long brandId, float price, int year, String size, String note) {
        this.backgroundColor = backgroundColor;
        this.typeId = typeId;
        this.brandId = brandId;
        this.price = price;
        this.year = year;
        this.size = size;
        this.note = note;
    }

    public Cloth(boolean deletedFromOutfit) {
        this.deletedFromOutfit = deletedFromOutfit;
    }

    /**
     * Builds a cloth placed in an outfit: an id plus position and scale, with every other field at
     * its default.
     */
    public Cloth(long id, float x, float y, float scale) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public long getTypeId() {
        return typeId;
    }

    @Deprecated
    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        // Unlike setBrand, a null type is rejected, so typeId always comes from a real Type.
        if (type == null) throw new IllegalArgumentException("type must not be null");
        this.type = type;
        // The id is copied so the persisted column matches the object.
        this.typeId = type.getId();
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * creationDate is inherited from LocalItem, which sets it just before the first insert.
     */
    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
        // A null brand clears the id to 0 instead of leaving the old brand's id.
        this.brandId = brand == null ? 0 : brand.getId();
    }

    public Brand getBrand() {
        return brand;
    }

    /**
     * Only a cloth at (0, 0), the place of one not yet put in an outfit, counts as having no
     * coordinates; for example, (0, 120) returns true.
     */
    public boolean hasCoordinates() {
        return x != 0 || y != 0;
    }

    public boolean isDeletedFromOutfit() {
        return deletedFromOutfit;
    }

    public String getInfos(Context context) {
        StringBuilder builder = new StringBuilder();
        // Any price of 0 or below shows "n/a"; for example a price of 0 formats the string as
        // "n/a" while 49.5 formats it as 49.5. The parts are joined in the order brand, size,
        // price, year, separated by " - ".
        String priceText = context.getString(R.string.infos_price, price > 0 ? price : "n/a");
        String sizeText = context.getString(R.string.infos_size, !TextUtils.isEmpty(size) ? size : "n/a");
        String yearText = context.getString(R.string.infos_year, year > 0 ? year : "n/a");
        String brandText = context.getString(R.string.infos_brand, brand != null ? brand.getName() : "n/a");
        builder.append(brandText).append(" - ").append(sizeText).append(" - ").append(priceText).append(" - ").append(yearText);
        return builder.toString();
    }

    /**
     * Null or empty sizes are skipped; duplicates and list order are kept.
     */
    public static List<String> sizes(List<Cloth> cloths) {
        List<String> sizeStrings = new ArrayList<>();
        for (Cloth cloth : cloths) {
            String size = cloth.getSize();
            if (!TextUtils.isEmpty(size)) {
                sizeStrings.add(size);
            }
        }
        return sizeStrings;
    }

    /**
     * Years of 0 or below are dropped; for example [2014, 0, 2014] gives ["2014", "2014"].
     */
    public static List<String> years(List<Cloth> cloths) {
        List<String> yearStrings = new ArrayList<>();
        for (Cloth cloth : cloths) {
            int year = cloth.getYear();
            if (year > 0) {
                yearStrings.add(String.valueOf(year));
            }
        }
        return yearStrings;
    }

    @Override
    public int hashCode() {
        // Hashes by id alone while equals from LocalItem also compares syncId. Items that are
        // equal therefore still share a hash.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Must read in the order writeToParcel writes: LocalItem fields, then color, typeId, brandId,
     * price, year, size, note, brand, type.
     */
    public Cloth(Parcel in) {
        super(in);
        backgroundColor = in.readString();
        typeId = in.readLong();
        brandId = in.readLong();
        price = in.readFloat();
        year = in.readInt();
        size = in.readString();
        note = in.readString();
        // Each nested Parcelable needs its own class loader to be rebuilt.
        brand = in.readParcelable(Brand.class.getClassLoader());
        type = in.readParcelable(Type.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(backgroundColor);
        dest.writeLong(typeId);
        dest.writeLong(brandId);
        dest.writeFloat(price);
        dest.writeInt(year);
        dest.writeString(size);
        dest.writeString(note);
        // A null brand or type is written as null and read back as null.
        dest.writeParcelable(brand, 0);
        dest.writeParcelable(type, 0);
    }


    @Override
    public String toString() {
        // Lists the column fields plus scale, followed by the LocalItem fields.
        return "Cloth{" +
                "brandId=" + brandId +
                ", note='" + note + '\'' +
                ", price=" + price +
                ", scale=" + scale +
                ", size='" + size + '\'' +
                ", typeId=" + typeId +
                ", backgroundColor='" + backgroundColor + '\'' +
                "} " + super.toString();
    }
}
