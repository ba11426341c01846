// Stand-in for the unserved Sprinkles ORM: a database transaction that commits only when marked successful.
package se.emilsjolander.sprinkles;

import android.database.sqlite.SQLiteDatabase;

public class Transaction {

	final SQLiteDatabase db;
	private boolean successful;

	public Transaction() {
		db = Sprinkles.db();
		db.beginTransaction();
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}

	public void finish() {
		if (successful) {
			db.setTransactionSuccessful();
		}
		db.endTransaction();
	}
}
