// Stand-in for the unserved Sprinkles ORM (fork with setLogger): opens the database and runs the migrations.
package se.emilsjolander.sprinkles;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Sprinkles {

	private static Sprinkles instance;
	private static volatile InternalLogger logger;

	private final Context context;
	private final String dbName;
	private final int initialVersion;
	private final List<Migration> migrations = new ArrayList<>();
	private SQLiteOpenHelper helper;

	private Sprinkles(Context context, String dbName, int initialVersion) {
		this.context = context;
		this.dbName = dbName;
		this.initialVersion = initialVersion;
	}

	/**
	 * Each call starts a new instance with no migrations; the one before it is closed.
	 */
	public static synchronized Sprinkles init(Context context, String dbName, int initialVersion) {
		dropInstances();
		instance = new Sprinkles(context.getApplicationContext(), dbName, initialVersion);
		return instance;
	}

	public synchronized void addMigration(Migration migration) {
		migrations.add(migration);
	}

	public static synchronized void dropInstances() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}

	public static void setLogger(InternalLogger internalLogger) {
		logger = internalLogger;
	}

	/**
	 * Opens the database on first use. The version is initialVersion plus the number of migrations.
	 */
	static SQLiteDatabase db() {
		Sprinkles sprinkles;
		synchronized (Sprinkles.class) {
			sprinkles = instance;
		}
		if (sprinkles == null) {
			throw new IllegalStateException("Sprinkles.init() has not been called");
		}
		return sprinkles.open();
	}

	static void logError(Throwable throwable, String msg) {
		InternalLogger internalLogger = logger;
		if (internalLogger != null) {
			internalLogger.logError(throwable, msg);
		} else {
			Log.e("Sprinkles", msg, throwable);
		}
	}

	private synchronized SQLiteDatabase open() {
		if (helper == null) {
			helper = new SQLiteOpenHelper(context, dbName, null, initialVersion + migrations.size()) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					migrate(db, initialVersion, initialVersion + migrations.size());
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					migrate(db, oldVersion, newVersion);
				}
			};
			// Every commit lands in the database file itself, which the backup copies as is.
			helper.setWriteAheadLoggingEnabled(false);
		}
		return helper.getWritableDatabase();
	}

	private void migrate(SQLiteDatabase db, int fromVersion, int toVersion) {
		for (int version = fromVersion; version < toVersion; version++) {
			Migration migration = migrations.get(version - initialVersion);
			migration.doMigration(db);
			migration.onPostMigrate();
		}
	}

	private synchronized void close() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}
}
