/*
 * Declares a migration whose doMigration leaves the database untouched.
 */
package co.pelrarel.app.model.migration;

import android.database.sqlite.SQLiteDatabase;

import se.emilsjolander.sprinkles.Migration;

class FakeMigration extends Migration {

    @Override
    protected void doMigration(SQLiteDatabase sqLiteDatabase) {

    }
}
