/*
 * Models one row of the Sprinkles table "type", with a stored name and parent id. It also has
 * parent_name and clothes_count, which are filled from query results rather than stored. A type
 * whose parentId is 0 or less is a top-level parent, and its children live in an in-memory list
 * that travels with the object through a Parcel. An id of 0 marks a synthetic "all" entry. The
 * static helpers prune a parent/child tree so that only types holding clothes remain.
 */
package co.pelrarel.app.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import co.pelrarel.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.DynamicColumn;
import se.emilsjolander.sprinkles.annotations.Table;

/**
 * Table and column names must match those created by InitialMigration, and each dynamic column is
 * filled only when the loading query returns a column of that name.
 */
@Table("type")
public class Type extends LocalItem {

    @Column("name")
    private String name;

    @Column("parent")
    private long parentId;

    @DynamicColumn("parent_name")
    private String parentName;

    @DynamicColumn("clothes_count")
    private int clothesCount;

    /**
     * Not a database column, so children exist only when set in memory or read back from a Parcel.
     */
    private List<Type> types = new ArrayList<>();

    public Type() {
    }

    public Type(String name) {
        this.name = name;
    }

    public Type(long id, String name, long parentId) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
    }

    public Type(long id, String name, String parentName) {
        this.id = id;
        this.name = name;
        this.parentName = parentName;
    }

    /**
     * Sets id 0 and leaves parentId at 0, so isAllType is true. The cast selects the constructor
     * taking a parent name, and leaving that name null makes parentNameAndName return just the
     * label.
     */
    public static Type allType(Context context) {
        String allString = context.getString(R.string.all_clothes);
        return new Type(0, allString, (String) null);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass part.
     * Changing one side alone shifts every later value.
     */
    public Type(Parcel in) {
        super(in);
        name = in.readString();
        parentName = in.readString();
        parentId = in.readLong();
        clothesCount = in.readInt();
        types = new ArrayList<>();
        in.readTypedList(types, CREATOR);
    }

    public Type(String name, long parentId) {
        this.name = name;
        this.parentId = parentId;
    }

    /**
     * Parent ids of 0 and below both count as top level, so the all-types entry is a parent too.
     */
    public boolean isParent() {
        return parentId <= 0;
    }

    public List<Type> getTypes() {
        return types;
    }

    public void setChildren(List<Type> children) {
        this.types = children;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentName() {
        return parentName;
    }

    public int getClothesCount() {
        return clothesCount;
    }

    public void setClothesCount(int clothesCount) {
        this.clothesCount = clothesCount;
    }

    public String nameAndCount() {
        return name + " (" + clothesCount + ")";
    }

    /**
     * Example: parent "Tops" and name "Shirts" give "Tops / Shirts", while a null or empty parent
     * name gives just "Shirts".
     */
    public String parentNameAndName() {
        return TextUtils.isEmpty(parentName) ? name : parentName + " / " + name;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * Checks only the children's counts, never this type's own count. A null or empty child list
     * also yields true.
     */
    public boolean parentHasOnlyEmptyChildren() {
        boolean result = true;
        if (types != null) {
            for (Type type : types) {
                if (type.clothesCount > 0) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public boolean hasClothes() {
        return clothesCount > 0;
    }

    /**
     * Id 0 with a positive parent id marks the "all" entry inside one parent; a negative parent id
     * with id 0 matches neither this nor isAllType.
     */
    public boolean isAllSubtype() {
        return parentId > 0 && id == 0;
    }

    public boolean isAllType() {
        return parentId == 0 && id == 0;
    }

    @Override
    public String toString() {
        return "Type{" +
                "name='" + name + '\'' +
                ", parentId=" + parentId +
                "} " + super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(parentName);
        dest.writeLong(parentId);
        dest.writeInt(clothesCount);
        // A null list is written as -1, which the reader takes as no children.
        dest.writeTypedList(types);
    }

    public static final Parcelable.Creator<Type> CREATOR
            = new Parcelable.Creator<Type>() {
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }

        public Type[] newArray(int size) {
            return new Type[size];
        }
    };

    public boolean hasChildren() {
        return types != null && types.size() > 0;
    }

    /**
     * Expects a non-null child list, and removes in place every child whose count is zero or
     * negative.
     */
    public void removeEmptyChildren() {
        Iterator<Type> iterator = types.iterator();
        while (iterator.hasNext()) {
            Type type = iterator.next();
            if (type.clothesCount <= 0) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops parents with no children or only empty children, then prunes each visited parent's
     * children, even one just dropped. Example: parent A with child counts [0, 3] stays and keeps
     * only the 3-count child, while parent B with [0, 0] is removed.
     */
    public static void removeEmptyTypeFromParents(List<Type> types) {
        Iterator<Type> iterator = types.iterator();
        while (iterator.hasNext()) {
            Type type = iterator.next();
            if (type.parentHasOnlyEmptyChildren()) {
                iterator.remove();
            }
            List<Type> children = type.getTypes();
            if (children != null) {
                removeEmptyType(children);
            }
        }
    }

    /**
     * A count of zero or less fails hasClothes, so those entries are removed in place.
     */
    public static void removeEmptyType(List<Type> types) {
        Iterator<Type> iterator = types.iterator();
        while (iterator.hasNext()) {
            Type type = iterator.next();
            if (!type.hasClothes()) {
                iterator.remove();
            }
        }
    }

    /**
     * Stops at the first type with at least one child, and an empty list gives false.
     */
    public static boolean containsChildren(List<Type> types) {
        boolean result = false;
        for (Type type : types) {
            if (type.hasChildren()) {
                result = true;
                break;
            }
        }
        return result;
    }
}
