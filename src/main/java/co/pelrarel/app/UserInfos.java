/*
 * Stores per-user flags and small values in `SharedPreferences` and answers login, migration and
 * sync questions. Most values sit in the "user_infos" file reached through `prefs()`, while the
 * tutorial and what's-new flags use their own files. Every getter returns false, or -1 for the
 * backup date, when nothing was stored. Every flag setter writes only true, so this class cannot
 * clear a flag. Login and migration checks read the current Parse user, and `canSync` defers to
 * `PremiumManager`. The injected context must be set before any preference method runs.
 */
package co.pelrarel.app;

import android.content.Context;
import android.content.SharedPreferences;

import co.pelrarel.app.core.PremiumManager;

import com.parse.ParseUser;

import javax.inject.Inject;
import javax.inject.Named;

public class UserInfos {

    public static final String PREFS_NAME = "user_infos";

    @Inject
    PremiumManager premiumManager;

    @Inject
    @Named("application")
    Context context;

    public boolean isLogged() {
        return ParseUser.getCurrentUser() != null;
    }

    @Deprecated
    public boolean hasSeenClothesTutorial() {
        final SharedPreferences prefs = context.getSharedPreferences("tutorial", Context.MODE_PRIVATE);
        return prefs.getBoolean("clothes", false);
    }

    public boolean hasSeenAddOutfitTutorial() {
        final SharedPreferences prefs = context.getSharedPreferences("tutorial", Context.MODE_PRIVATE);
        return prefs.getBoolean("add_outfit", false);
    }

    public void setHasSeenAddOutfitTutorial() {
        final SharedPreferences prefs = context.getSharedPreferences("tutorial", Context.MODE_PRIVATE);
        // `apply` writes the change to disk in the background, but later reads in this process
        // already see the new value.
        prefs.edit().putBoolean("add_outfit", true).apply();
    }

    public boolean hasSeenWhatsNew() {
        final SharedPreferences prefs = context.getSharedPreferences("whats_new", Context.MODE_PRIVATE);
        // The what's-new flag is keyed by a fixed string, so changing that key makes every user
        // count as not having seen it again.
        return prefs.getBoolean("2.3.4", false);
    }

    public void setHasSeenWhatsNew() {
        final SharedPreferences prefs = context.getSharedPreferences("whats_new", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("2.3.4", true).apply();
    }

    public boolean isTryingApp() {
        return prefs().getBoolean("try_app", false);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setTryingApp() {
        prefs().edit().putBoolean("try_app", true).apply();
    }

    public void setIsEarlyUser() {
        prefs().edit().putBoolean("early_user", true).apply();
    }

    public boolean isEarlyUser() {
        return prefs().getBoolean("early_user", false);
    }

    public boolean hasSeenNotifyMePopup() {
        return prefs().getBoolean("has_seen_notify_me", false);
    }

    public void setHasSeenNotifyMePopup() {
        prefs().edit().putBoolean("has_seen_notify_me", true).apply();
    }

    public boolean canSync() {
        // Depends on the injected `PremiumManager`, which checks the Parse user flag and the
        // cached owned SKUs.
        return premiumManager.hasSyncFeature();
    }

    public boolean isMigrating() {
        final ParseUser user = ParseUser.getCurrentUser();
        // All three conditions must hold: a current user exists, it is authenticated, and its
        // record contains a "backup" key.
        return (user != null && user.isAuthenticated() && user.containsKey("backup"));
    }

    public long getLastBackup() {
        // -1 means no backup date has been recorded yet.
        return prefs().getLong("backup_date", -1);
    }

    public void setLastBackup(long time) {
        prefs().edit().putLong("backup_date", time).apply();
    }

    public boolean hasMigratedImages() {
        // The "webp" flag is set by `FileManager.migrateImages` once its image conversion
        // completes without an exception.
        return prefs().getBoolean("webp", false);
    }

    public void setHasMigratedImages() {
        prefs().edit().putBoolean("webp", true).apply();
    }
}
