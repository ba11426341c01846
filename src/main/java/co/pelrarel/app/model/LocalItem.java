/*
 * Base of locally stored Sprinkles models. It provides an auto-increment id, an optional remote
 * sync id, a soft-delete flag, a dirty flag, and creation and last-update times stamped by
 * Sprinkles save hooks. writeToParcel and the Parcel constructor fix the order of the base fields,
 * which subclasses extend by calling super first. Equality combines id and syncId.
 */
package co.pelrarel.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Calendar;

import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.annotations.AutoIncrement;
import se.emilsjolander.sprinkles.annotations.Column;
import se.emilsjolander.sprinkles.annotations.Key;

public abstract class LocalItem extends Model implements Parcelable {

    /**
     * Soft-delete flag kept as a column, so a deleted item stays in the table.
     */
    @Column("deleted")
    protected boolean deleted;

    /**
     * Remote object id; a null or empty value means the item has no remote counterpart yet (see
     * hasSyncId).
     */
    @Column("sync_id")
    protected String syncId;

    @Column("creation_date")
    protected long creationDate;

    /**
     * Stamped by beforeSave and has no setter, so only saving changes it.
     */
    @Column("last_update")
    private long lastUpdate;

    @AutoIncrement
    @Key
    @Column("id")
    protected long id;

    /**
     * Stored but not parcelled, so a copy rebuilt from a Parcel reads false.
     */
    @Column("dirty")
    private boolean dirty;

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getSyncId() {
        return syncId;
    }

    public void setSyncId(String syncId) {
        this.syncId = syncId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * @param time in milliseconds
     * @return true if {@link co.pelrarel.app.model.LocalItem#getLastUpdate()} is superior to time
     */
    public boolean modifiedSince(long time) {
        // The comparison is strict: with lastUpdate 1000 and time 1000 it returns false.
        return getLastUpdate() > time;
    }

    @Override
    protected void beforeCreate() {
        // Sprinkles calls this before inserting a new row, so creationDate holds the first save
        // time in milliseconds.
        this.creationDate = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    protected void beforeSave() {
        // Runs on each save, so lastUpdate moves forward with every write.
        this.lastUpdate = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalItem localItem = (LocalItem) o;

        if (id != localItem.id) return false;
        // syncIds must match, and two null syncIds count as equal.
        return !(syncId != null ? !syncId.equals(localItem.syncId) : localItem.syncId != null);

    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        // Built from the same two fields as equals, so equal items hash alike.
        result = 31 * result + (syncId != null ? syncId.hashCode() : 0);
        return result;
    }

    public LocalItem() {
    }

    /**
     * Must read in the order writeToParcel writes: id, deleted as a byte, syncId, creationDate,
     * lastUpdate.
     */
    public LocalItem(Parcel in) {
        id = in.readLong();
        deleted = in.readByte() != 0;
        syncId = in.readString();
        creationDate = in.readLong();
        lastUpdate = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeString(syncId);
        dest.writeLong(creationDate);
        dest.writeLong(lastUpdate);
    }

    public boolean hasSyncId() {
        // Null and empty syncIds both return false.
        return !TextUtils.isEmpty(getSyncId());
    }

    @Override
    public String toString() {
        return "LocalItem{" +
                "creationDate=" + creationDate +
                ", id=" + id +
                ", deleted=" + deleted +
                ", syncId='" + syncId + '\'' +
                ", lastUpdate=" + lastUpdate +
                ", dirty=" + dirty +
                '}';
    }
}
