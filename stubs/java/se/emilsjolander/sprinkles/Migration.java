// Stand-in for the unserved Sprinkles ORM: one schema step, run once in the order it was added.
package se.emilsjolander.sprinkles;

import android.database.sqlite.SQLiteDatabase;

public abstract class Migration {

	protected abstract void doMigration(SQLiteDatabase db);

	protected void onPostMigrate() {
	}
}
