package co.pelrarel.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Table;

/**
 * Local brand row in the "brand" table.
 * <p/>
 * Serializable because Filters holds one; LocalItem is not Serializable, so the id it declares is
 * written and read by hand next to the name.
 */
@Table("brand")
public class Brand extends LocalItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<Brand> CREATOR = new Parcelable.Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel in) {
            return new Brand(in);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };

    @Column("name")
    private String name;

    public Brand() {
    }

    public Brand(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Skips null or empty names and keeps the input order, duplicates included.
     */
    public static List<String> names(List<Brand> brands) {
        List<String> brandNames = new ArrayList<>();
        for (Brand brand : brands) {
            String name = brand.getName();
            if (!TextUtils.isEmpty(name)) {
                brandNames.add(name);
            }
        }
        return brandNames;
    }

    @Override
    public String toString() {
        // Shown as is by the brand spinners.
        return name;
    }

    /**
     * Equality by id only, so a brand read back from a Bundle matches the loaded one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Brand brand = (Brand) o;

        return id == brand.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeLong(id);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        id = in.readLong();
    }

    /**
     * Read order must match writeToParcel: LocalItem fields, then name.
     */
    public Brand(Parcel in) {
        super(in);
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
    }
}
