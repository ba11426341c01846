/*
 * Adds four sync columns, sync_id, deleted, dirty and last_update, to five of the tables
 * InitialMigration creates, for twenty ALTER statements in all. combination_cloth gets none of
 * them.
 */
package co.pelrarel.app.model.migration;

import android.database.sqlite.SQLiteDatabase;

import co.pelrarel.app.util.LogUtils;

import se.emilsjolander.sprinkles.Migration;

public class SyncMigration extends Migration {

    /**
     * %1$2s takes the first argument as a string padded to at least two characters. Every table
     * name here is longer, so "brand" yields "ALTER TABLE brand ADD COLUMN sync_id INTEGER". No
     * default is given, so existing rows get NULL.
     */
    private static final String ADD_SYNC_ID_COLUMN = "ALTER TABLE %1$2s ADD COLUMN sync_id INTEGER";
    /**
     * Existing rows get 0 here and in the next two columns, because each ALTER supplies a default.
     */
    private static final String ADD_DELETE_COLUMN = "ALTER TABLE %1$2s ADD COLUMN deleted BOOLEAN DEFAULT 0";
    private static final String ADD_DIRTY_COLUMN = "ALTER TABLE %1$2s ADD COLUMN dirty BOOLEAN DEFAULT 0";
    private static final String ADD_MODIFICATION_DATE_COLUMN = "ALTER TABLE %1$2s ADD COLUMN last_update LONG DEFAULT 0";

    @Override
    protected void doMigration(SQLiteDatabase db) {
        LogUtils.i(this.getClass(), "Sync migration...");

        // SQLite rejects adding a column name a table already has, so each statement runs once per
        // table.
        db.execSQL(String.format(ADD_SYNC_ID_COLUMN, "brand"));
        db.execSQL(String.format(ADD_DELETE_COLUMN, "brand"));
        db.execSQL(String.format(ADD_DIRTY_COLUMN, "brand"));
        db.execSQL(String.format(ADD_MODIFICATION_DATE_COLUMN, "brand"));

        db.execSQL(String.format(ADD_SYNC_ID_COLUMN, "collection"));
        db.execSQL(String.format(ADD_DELETE_COLUMN, "collection"));
        db.execSQL(String.format(ADD_DIRTY_COLUMN, "collection"));
        db.execSQL(String.format(ADD_MODIFICATION_DATE_COLUMN, "collection"));

        db.execSQL(String.format(ADD_SYNC_ID_COLUMN, "type"));
        db.execSQL(String.format(ADD_DELETE_COLUMN, "type"));
        db.execSQL(String.format(ADD_DIRTY_COLUMN, "type"));
        db.execSQL(String.format(ADD_MODIFICATION_DATE_COLUMN, "type"));

        db.execSQL(String.format(ADD_SYNC_ID_COLUMN, "combination"));
        db.execSQL(String.format(ADD_DELETE_COLUMN, "combination"));
        db.execSQL(String.format(ADD_DIRTY_COLUMN, "combination"));
        db.execSQL(String.format(ADD_MODIFICATION_DATE_COLUMN, "combination"));

        db.execSQL(String.format(ADD_SYNC_ID_COLUMN, "cloth"));
        db.execSQL(String.format(ADD_DELETE_COLUMN, "cloth"));
        db.execSQL(String.format(ADD_DIRTY_COLUMN, "cloth"));
        db.execSQL(String.format(ADD_MODIFICATION_DATE_COLUMN, "cloth"));

    }
}
