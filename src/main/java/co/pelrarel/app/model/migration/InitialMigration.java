/*
 * Creates the six base tables: brand, collection, type, cloth, combination, and the link table
 * combination_cloth. No sync-related columns are defined here; SyncMigration adds them later, so
 * this migration must be registered before it. Under SQLite type affinity, the LONG and BOOLEAN
 * columns get NUMERIC affinity, and the columns containing INTEGER get integer affinity.
 */
package co.pelrarel.app.model.migration;

import android.database.sqlite.SQLiteDatabase;

import co.pelrarel.app.util.LogUtils;

import se.emilsjolander.sprinkles.Migration;

public class InitialMigration extends Migration {

    /**
     * Replaces the base class's post-migration step with nothing.
     */
    @Override
    protected void onPostMigrate() {
    }

    @Override
    protected void doMigration(SQLiteDatabase db) {
        LogUtils.i(this.getClass(), "Initial migration...");
        db.execSQL("CREATE TABLE brand (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "creation_date LONG" +
                ")");
        db.execSQL("CREATE TABLE collection (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "color TEXT," +
                "text_color TEXT," +
                "creation_date LONG" +
                ")");
        // Stores only name and parent; parent_name and clothes_count on Type are not columns here.
        db.execSQL("CREATE TABLE type (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "parent INTEGER," +
                "creation_date LONG" +
                ")");
        db.execSQL("CREATE TABLE cloth (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "main_color TEXT," +
                "type INTEGER," +
                "path TEXT," +
                "creation_date LONG," +
                "brand_id INTEGER," +
                "price REAL," +
                "year INTEGER," +
                "size TEXT," +
                "note TEXT" +
                ")");
        db.execSQL("CREATE TABLE combination (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT," +
                "favorite BOOLEAN," +
                "path TEXT," +
                "color TEXT," +
                "text_color TEXT," +
                "collection_id INTEGER," +
                "creation_date LONG" +
                ")");
        // The composite primary key lets a given cloth appear at most once per combination, with
        // x, y and scale held per pairing.
        db.execSQL("CREATE TABLE combination_cloth (" +
                "combination_id INTEGER," +
                "cloth_id INTEGER," +
                "x REAL," +
                "y REAL," +
                "scale REAL," +
                "PRIMARY KEY (combination_id, cloth_id)" +
                ")");
    }
}
