/*
 * Checks backup and restore as the user reaches them: from the settings screen or the first-use
 * log-in, through the backup dialog, to BackupIntentService. runService() starts that service and
 * runs it to its end as the system would. The stored backup is fetched from the file host as a zip
 * of per-folder parts; its databases part only opens after decryption with the key kept on the
 * user's backup object on Parse. wipe() resets the device to a fresh install, optionally with an
 * older database version, and assertRestored() logs back in and checks that the saved cloth and
 * its cached picture return.
 */
package co.pelrarel.app.core.sync.backup;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import co.pelrarel.app.AppBus;
import co.pelrarel.app.R;
import co.pelrarel.app.core.sync.SyncAppTest;
import co.pelrarel.app.core.sync.cache.SimpleDiskCache;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.migration.DbInitializer;
import co.pelrarel.app.ui.login.FirstUseActivity;
import co.pelrarel.app.ui.main.MainActivity;
import co.pelrarel.app.ui.settings.BackupRestoreDialogFragment;
import co.pelrarel.app.ui.settings.SettingsActivity;
import co.pelrarel.app.util.CryptUtils;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.squareup.otto.Subscribe;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotification;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Sprinkles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackupTest extends SyncAppTest {

	/**
	 * Set by runService, so the restore subscriber can ask whether the service had already stopped
	 * itself.
	 */
	private ServiceController<BackupIntentService> service;

	@Test
	public void backupFromSettingsIsStoredEncryptedWithTheUsersKey() throws Exception {
		ParseUser user = signUpNewUser();
		SettingsActivity settings = openSettings();
		click(settings, "settings_backup");
		DialogFragment dialog = backupDialog(settings);
		// Only its buttons close it.
		dialog.getDialog().onBackPressed();
		// After the back press, the dialog must still be showing.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(dialog.getDialog().isShowing());
		// The first tap starts the backup, and the same button then reads "hide"; a second tap
		// closes the dialog.
		dialog.getView().findViewById(R.id.dialog_material_right_button).performClick();
		TextView hide = (TextView) dialog.getView().findViewById(R.id.dialog_material_right_button);
		assertEquals(app.getString(R.string.hide), hide.getText().toString());
		hide.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(backupDialog(settings));
		runService();
		// A positive backup_date in user_infos marks that the backup finished. Its default of -1
		// means none yet.
		waitFor("the backup", () -> app.getSharedPreferences("user_infos", 0).getLong("backup_date", -1) > 0);

		// Formatting the label with an empty argument leaves only its fixed text, so the check
		// holds whatever date is shown.
		assertTrue(pref(settings, "settings_backup").getSummary().toString().contains(
				app.getString(R.string.settings_features_backup_lasttime, "")));
		// Notification id 1 carries the backup and restore messages.
		assertEquals(app.getString(R.string.dialog_backup_finished_message), notification().getContentText());

		// On the backup host: one part per data folder, each readable only with the key kept on Parse.
		Map<String, byte[]> parts = unzip(new URL("https://fs.example:8888/files/" + user.getObjectId() + ".zip")
				.openStream());
		// A TreeSet puts the names in sorted order so the comparison does not depend on HashMap
		// order.
		assertEquals("[data-databases.zip, data-files.zip, external-files.zip]",
				new java.util.TreeSet<>(parts.keySet()).toString());
		byte[] databases = parts.get("data-databases.zip");
		// As stored, the databases part is not a readable zip: it yields no entries.
		assertTrue(unzip(new ByteArrayInputStream(databases)).isEmpty());
		user.fetch();
		// The user and the backup object are fetched fresh from the server to read the key kept
		// there.
		ParseObject backup = user.getParseObject("backup").fetch();
		byte[] key = Base64.decode(backup.getString("keyString"), Base64.DEFAULT);
		// Decrypting with the Base64-decoded key gives a zip that holds the app's database file.
		assertTrue(unzip(CryptUtils.decrypt(new ByteArrayInputStream(databases), key)).containsKey("sprinkles.db"));
	}

	@Test
	public void wardrobeComesBackAfterWipeLogInAndRestore() throws Exception {
		backUpWipeAndRestore(false, false);
	}

	@Test
	public void backupOfAnOlderVersionsDatabaseRestores() throws Exception {
		// The backup is made from a database of the older version.
		backUpWipeAndRestore(true, false);
	}

	@Test
	public void newerBackupRestoresOnADeviceThatRestoredAnOlderOne() throws Exception {
		// The wiped device starts with an older database and restores a backup of the current
		// version.
		backUpWipeAndRestore(false, true);
	}

	@Test
	public void settingsShowTheBackupLineIdleAfterARestoreThere() throws Exception {
		ParseUser user = signUpNewUser();
		saveCloth(new Cloth(null, 1, 0, 0f, 2015, "M", "kept"), picture("kept", 40, 60));
		backUp();
		wipe(false);
		SettingsActivity settings = openSettings();
		// Signing in from settings, not from first use, must also offer the restore.
		click(settings, "settings_signin");
		logIn(settings, user.getUsername());
		waitFor("the restore dialog", () -> backupDialog(settings) != null);
		View dialog = backupDialog(settings).getView();
		dialog.findViewById(R.id.dialog_material_right_button).performClick();
		// The service stops itself only once its restore is done.
		final boolean[] stoppedFirst = {true};
		// stoppedFirst starts true, so the check below also fails if the success event never
		// arrives.
		Object restored = new Object() {
			@Subscribe
			public void restored(BackupEvents.OnRestoreSuccess event) {
				// Read when the success event arrives: the service must not have stopped itself
				// yet.
				stoppedFirst[0] = shadowOf(service.get()).isStoppedBySelf();
			}
		};
		AppBus.of(app).register(restored);
		runService();
		AppBus.of(app).unregister(restored);
		assertFalse(stoppedFirst[0]);
		assertEquals("Restore complete", notification().getContentText());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Child 2 of the flipper is the result page.
		assertEquals(2, ((ViewFlipper) dialog.findViewById(R.id.backuprestore_viewflipper)).getDisplayedChild());
		assertEquals(1, Query.many(Cloth.class, "select * from cloth where note=?", "kept").get().size());
		// After the restore, the backup row shows its plain title again.
		assertEquals(app.getString(R.string.settings_features_backup_title), pref(settings, "settings_backup").getTitle());
		// Turned, the screen shows the same result page.
		dialog = backupDialog(recreateSettings()).getView();
		// The recreated dialog must open on the result page with the finished message.
		assertEquals(2, ((ViewFlipper) dialog.findViewById(R.id.backuprestore_viewflipper)).getDisplayedChild());
		assertEquals(app.getString(R.string.dialog_restore_finished_message),
				((TextView) dialog.findViewById(R.id.backuprestore_finished_text)).getText().toString());
	}

	@Test
	public void restoreUnzipsAnArchivesFolderEntriesAsFolders() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// A folder entry comes first, then a file inside it. Unzipping must make cache2 a
			// folder, or the file below it could not be written.
			zip.putNextEntry(new ZipEntry("cache2/"));
			zip.putNextEntry(new ZipEntry("cache2/cloth-1"));
			// The byte goes to cloth-1, the entry opened last.
			zip.write(1);
		}
		File to = new File(app.getFilesDir(), "restored");
		co.pelrarel.app.util.FileUtils.unzip(new ByteArrayInputStream(bytes.toByteArray()), to.getPath());
		assertTrue(new File(to, "cache2/cloth-1").isFile());
	}

	/**
	 * "Older" installs have a database of an older version, four migrations more (DbInitializer's
	 * fake migrations), as after restoring such a backup.
	 */
	private void backUpWipeAndRestore(boolean olderBackup, boolean olderDevice) throws Exception {
		ParseUser user = signUpNewUser();
		if (olderBackup) {
			// need_fakes makes DbInitializer build the older database version. Logging in again is
			// needed because wipe logs the user out.
			wipe(true);
			ParseUser.logIn(user.getUsername(), PASSWORD);
		}
		saveCloth(new Cloth(null, 1, 0, 0f, 2015, "M", "kept"), picture("kept", 40, 60));
		backUp();
		// The second wipe decides which database version the restoring device starts with.
		wipe(olderDevice);
		assertRestored(user.getUsername());
	}

	private void assertRestored(String email) throws Exception {
		FirstUseActivity first = Robolectric.buildActivity(FirstUseActivity.class).setup().get();
		first.findViewById(R.id.first_use_log_in_button).performClick();
		logIn(first, email);
		waitFor("the restore dialog", () -> backupDialog(first) != null);
		backupDialog(first).getView().findViewById(R.id.dialog_material_right_button).performClick();
		runService();
		// The first-use screen finishes once the restore is done.
		waitFor("the restore", first::isFinishing);
		next(first, MainActivity.class);
		assertEquals(1, Query.many(Cloth.class, "select * from cloth where note=?", "kept").get().size());
		// The cloth's picture must come back into the external cache folder, not just its row.
		assertTrue(new File(app.getExternalFilesDir(null), "cache2/cloth-1").exists());
	}

	/**
	 * A backup from settings, its dialog left open.
	 */
	private void backUp() throws Exception {
		SettingsActivity settings = openSettings();
		click(settings, "settings_backup");
		// Only the dialog's start button is tapped, so the dialog stays open.
		backupDialog(settings).getView().findViewById(R.id.dialog_material_right_button).performClick();
		runService();
		waitFor("the backup", () -> app.getSharedPreferences("user_infos", 0).getLong("backup_date", -1) > 0);
	}

	/**
	 * A fresh install on this device: no user, no data.
	 */
	private void wipe(boolean older) throws Exception {
		// Screens are closed first, as when the app's process ends, before their data is removed.
		closeScreens();
		ParseUser.logOut();
		Sprinkles.dropInstances();
		File data = new File(app.getApplicationInfo().dataDir);
		FileUtils.deleteDirectory(new File(data, "databases"));
		FileUtils.deleteDirectory(new File(data, "files"));
		FileUtils.deleteDirectory(app.getExternalFilesDir(null));
		app.getSharedPreferences("user_infos", 0).edit().clear().commit();
		// Written after user_infos is cleared, so DbInitializer reads it when it builds the
		// database below.
		app.getSharedPreferences("migration", 0).edit().putBoolean("need_fakes", older).commit();
		// As the app's start: its database and its picture cache.
		new DbInitializer(app).initializeDatabase();
		// Building the cache sets up its folder again, as at the app's start.
		new SimpleDiskCache(app);
	}

	/**
	 * The system's part: runs the service the app started, and ends it when it stops itself.
	 */
	private void runService() {
		Intent intent;
		// Started-service intents without a component are skipped until the backup service's
		// intent is found.
		do {
			intent = shadowOf(app).getNextStartedService();
		} while (intent.getComponent() == null);
		assertEquals(BackupIntentService.class.getName(), intent.getComponent().getClassName());
		service = Robolectric.buildService(BackupIntentService.class, intent);
		// create then startCommand, as the system would call them. The wait below lasts until the
		// service stops itself, and only then is it destroyed.
		service.create().startCommand(0, 1);
		waitFor("the service's end", () -> shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
	}

	private ShadowNotification notification() {
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		// Returns null when no notification with id 1 has been posted.
		return notification == null ? null : shadowOf(notification);
	}

	/**
	 * Returns the first backup dialog among the activity's fragments, or null if it is not shown.
	 */
	private static DialogFragment backupDialog(FragmentActivity activity) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof BackupRestoreDialogFragment) {
				return (DialogFragment) fragment;
			}
		}
		return null;
	}

	private static Map<String, byte[]> unzip(InputStream in) throws Exception {
		Map<String, byte[]> entries = new HashMap<>();
		try (ZipInputStream zip = new ZipInputStream(in)) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
				// Entries are keyed by file name alone, so entries with the same name in different
				// folders overwrite one another.
				entries.put(new File(entry.getName()).getName(), IOUtils.toByteArray(zip));
			}
		}
		return entries;
	}
}
