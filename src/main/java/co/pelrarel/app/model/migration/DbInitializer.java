/*
 * Starts Sprinkles on "sprinkles.db" and registers the schema migrations in order. When the
 * need_fakes flag in the "migration" shared preferences is true, four no-op migrations are
 * registered ahead of them. The flag defaults to false; setNeedFakeMigrations writes it, while
 * initializeDatabase and needsFakeMigrations read it.
 */
package co.pelrarel.app.model.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import co.pelrarel.app.util.Assert;

import javax.inject.Inject;
import javax.inject.Named;

import se.emilsjolander.sprinkles.Migration;
import se.emilsjolander.sprinkles.Sprinkles;

public class DbInitializer {

    private final Context context;

    @Inject
    public DbInitializer(@Named("application") Context context) {
        this.context = context;
    }

    public void resetDatabase() {
        Sprinkles.dropInstances();
    }

    /**
     * Migrations are added in the order they should apply, so any no-op ones come first and
     * InitialMigration always precedes SyncMigration, which alters the tables it creates.
     */
    public void initializeDatabase() {
        Sprinkles sprinkles = Sprinkles.init(context, "sprinkles.db", 0);
        boolean fakeMigration = getPrefsForFakeMigrations(context).getBoolean("need_fakes", false);
        if (fakeMigration) {
            addFakeMigrations(sprinkles);
        }
        addMigrations(sprinkles);
    }

    private void addFakeMigrations(Sprinkles sprinkles) {
        sprinkles.addMigration(new FakeMigration());
        sprinkles.addMigration(new FakeMigration());
        sprinkles.addMigration(new FakeMigration());
        sprinkles.addMigration(new FakeMigration());
    }

    private void addMigrations(Sprinkles sprinkles) {
        sprinkles.addMigration(new InitialMigration());
        sprinkles.addMigration(new SyncMigration());
    }

    private static SharedPreferences getPrefsForFakeMigrations(Context context) {
        return context.getSharedPreferences(
                "migration", Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously, hence the background-thread assertion. The new value only
     * matters to a later initializeDatabase call.
     */
    public static void setNeedFakeMigrations(Context context, boolean needFakes) {
        Assert.onBackgroundThread();
        SharedPreferences prefs = getPrefsForFakeMigrations(context);
        prefs.edit().putBoolean("need_fakes", needFakes).commit();
    }


    public static boolean needsFakeMigrations(Context context) {
        return getPrefsForFakeMigrations(context).getBoolean("need_fakes", false);
    }

    /**
     * This nested class is the one addFakeMigrations instantiates, since a member class shadows a
     * same-named class elsewhere in the package.
     */
    public static class FakeMigration extends Migration {

        @Override
        protected void doMigration(SQLiteDatabase sqLiteDatabase) {

        }
    }


}
