/*
 * Exercises sync end to end under Robolectric. For a signed-up user with free sync, opening the
 * main screen must add the sync account, request a sync and schedule periodic ones; runSync() then
 * plays the system's part and runs it. The longest test plays several installs of one user on one
 * device. switchInstall moves the database and picture cache folders aside and back, so data made
 * on one install must come back on another only through the server. Results are read with small
 * query helpers keyed on a name or note column, and pictures are loaded the way the image loader's
 * local handler loads them.
 */
package co.pelrarel.app.core.sync;

import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;

import co.pelrarel.app.R;

import co.pelrarel.app.core.service.ClothBitmapHolder;
import co.pelrarel.app.core.sync.cache.SimpleDiskCache;
import co.pelrarel.app.core.service.CombinationService;
import co.pelrarel.app.core.service.event.cloth.UpdateClothEvent;
import co.pelrarel.app.core.service.event.collection.SaveCollectionEvent;
import co.pelrarel.app.core.service.event.type.DeleteParentTypeEvent;
import co.pelrarel.app.core.service.event.type.DeleteTypeEvent;
import co.pelrarel.app.core.service.event.type.SaveTypeEvent;
import co.pelrarel.app.model.Brand;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.CombinationCloth;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.model.migration.DbInitializer;
import co.pelrarel.app.ui.main.MainActivity;
import co.pelrarel.app.ui.main.SyncNotificationDialogFragment;
import co.pelrarel.app.util.FileUtils;

import com.parse.ParseUser;
import com.squareup.otto.Bus;
import com.squareup.picasso.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import se.emilsjolander.sprinkles.Model;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Sprinkles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SyncTest extends SyncAppTest {

	/**
	 * Kept so switchInstall can log the same user in again after logging out.
	 */
	private String email;
	/**
	 * Each install's last server sync date, keyed by install name. It is recorded when an install
	 * is set aside and put back when that install returns.
	 */
	private final Map<String, Date> lastSync = new HashMap<>();

	@Test
	public void mainScreenStartsSyncForEntitledUserAndShowsItsProgress() throws Exception {
		ParseUser user = signUpNewUser();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Without the free-sync grant, opening the main screen requests no sync.
		assertEquals(0, syncRequests());

		grantFreeSync(user);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// After the grant, a fresh main screen requests exactly one sync.
		assertEquals(1, syncRequests());
		assertEquals(ACCOUNT, AccountManager.get(app).getAccountsByType(SyncController.ACCOUNT_TYPE)[0]);
		assertTrue(ContentResolver.getSyncAutomatically(ACCOUNT, SyncController.AUTHORITY));
		// ContentResolver periodic sync periods are in seconds, so this is one sync every 15
		// minutes.
		assertEquals(900, ContentResolver.getPeriodicSyncs(ACCOUNT, SyncController.AUTHORITY).get(0).period);

		assertSynced(runSync());
		ProgressBar bar = (ProgressBar) main.findViewById(R.id.sync_progress_bar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// After the sync the bar stays visible while its drawable runs its finishing animation.
		assertTrue(((SmoothProgressDrawable) bar.getIndeterminateDrawable()).isFinishing());
	}

	@Test
	public void notifyMeDialogStartsSyncAndItsEndIsNotified() throws Exception {
		// A user who tried the app, then signed in with free sync.
		grantFreeSync(signUpNewUser());
		// The try_app flag in user_infos makes the main screen show the notify-me dialog for this
		// user.
		app.getSharedPreferences("user_infos", 0).edit().putBoolean("try_app", true).commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Rotated while the dialog is up: the restored dialog is the only one.
		controller.pause().resume().recreate();
		MainActivity main = controller.get();
		// Counting the dialogs checks that recreating did not add a second copy next to the
		// restored one.
		List<SyncNotificationDialogFragment> dialogs = notifyMeDialogs(main);
		assertEquals(1, dialogs.size());

		int requests = syncRequests();
		// The dialog's right button must request one more sync than before the click.
		dialogs.get(0).getView().findViewById(R.id.dialog_material_right_button).performClick();
		assertEquals(requests + 1, syncRequests());
		assertSynced(runSync());
		// Notification id 0 must say the sync completed and open the main screen.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0);
		assertEquals("Sync completed", shadowOf(notification).getContentTitle());
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		controller.pause().resume();
		// Once the sync has ended and been notified, resuming the screen brings no dialog back.
		assertEquals(0, notifyMeDialogs(main).size());
	}

	@Test
	public void wardrobeTravelsBetweenInstallsOfOneUser() throws Exception {
		ParseUser user = signUpNewUser();
		grantFreeSync(user);
		// Saved for switchInstall, which logs this user in again on each new install.
		email = user.getUsername();
		Bus bus = injected("bus");
		CombinationService combinations = injected("combinationService");

		// Install A: a user's wardrobe, made through the services as the screens do.
		Type tops = saveType(bus, new Type("Tops"));
		// Child types point to "Tops" through the parent id, which must survive the trip (checked
		// on B).
		Type shirts = saveType(bus, new Type("Tops 1", tops.getId()));
		Type skirts = saveType(bus, new Type("Tops 2", tops.getId()));
		Brand brand = new Brand();
		brand.setName("Acme");
		// The brand is saved straight to the database, not through the bus, and still has to reach
		// B.
		brand.save();
		Cloth shirt = saveCloth(new Cloth(null, shirts.getId(), brand.getId(), 20f, 2015, "M", "blue"), picture("shirt", 40, 60));
		Cloth skirt = saveCloth(new Cloth(null, skirts.getId(), 0, 0f, 2014, "S", "short"), picture("skirt", 50, 30));
		Collection summer = new Collection("Summer");
		bus.post(new SaveCollectionEvent(summer));
		// Saves through the bus are awaited by polling for the stored row before the next step.
		waitFor("the collection", () -> one(Collection.class, "Summer") != null);
		Combination beach = new Combination();
		beach.setName("Beach");
		beach.setCollectionId(summer.getId());
		beach.setColor("#ffffff");
		// Two links at different positions and scales. B must end up with exactly two link rows
		// for the outfit.
		combinations.saveCombination(beach, picture("beach", 70, 90), Arrays.asList(
				new ClothBitmapHolder(shirt.getId(), null, new PointF(10, 20), 1f),
				new ClothBitmapHolder(skirt.getId(), null, new PointF(30, 40), 2f)));
		waitFor("the outfit", () -> one(Combination.class, "Beach") != null);
		// A type deleted before it was ever synced.
		Type gone = saveType(bus, new Type("Gone"));
		saveType(bus, new Type("Gone 1", gone.getId()));
		// Deleting the parent flags both it and its child. Both are checked as deleted on B,
		// though neither had been synced before.
		bus.post(new DeleteParentTypeEvent(gone));
		waitFor("the deletion", () -> one(Type.class, "Gone").isDeleted());
		Robolectric.buildActivity(MainActivity.class).setup();
		assertSynced(runSync());

		// Install B of the same user gets it all back, pictures too.
		switchInstall("A", "B");
		assertSynced(runSync());
		shirt = one(Cloth.class, "blue");
		assertEquals("Acme", name(Brand.class, shirt.getBrandId()));
		assertEquals("Tops 1", name(Type.class, shirt.getTypeId()));
		assertEquals("Tops", name(Type.class, one(Type.class, "Tops 1").getParentId()));
		// The sizes match those the pictures were made with, so the picture files themselves came
		// through, not just the rows.
		assertSize(40, 60, InternalRequestHandler.createURI(shirt));
		assertSize(50, 30, InternalRequestHandler.createURI(one(Cloth.class, "short")));
		beach = one(Combination.class, "Beach");
		assertEquals("Summer", name(Collection.class, beach.getCollectionId()));
		assertEquals(2, Query.many(CombinationCloth.class, "select * from combination_cloth where combination_id=?",
				beach.getId()).get().size());
		assertSize(70, 90, InternalRequestHandler.createURI(beach));
		assertTrue(one(Type.class, "Gone").isDeleted() && one(Type.class, "Gone 1").isDeleted());

		// Edits and deletions made on B ...
		shirts = one(Type.class, "Tops 1");
		shirts.setName("Shirts");
		saveType(bus, shirts);
		shirt.setNote("red");
		// Clearing the brand must arrive on C as brand id 0.
		shirt.setBrand(null);
		bus.post(new UpdateClothEvent(shirt));
		// Deleting the skirt's type also takes the skirt: on C only one undeleted cloth remains.
		bus.post(new DeleteTypeEvent(one(Type.class, "Tops 2")));
		beach.setName("Sea");
		beach.setFavorite(true);
		combinations.updateCombinationDetails(beach);
		// All three edits are awaited by their stored results before the sync, so none is left out
		// of it.
		waitFor("the edits", () -> one(Combination.class, "Sea") != null && one(Cloth.class, "red") != null
				&& one(Type.class, "Tops 2").isDeleted());
		assertSynced(runSync());

		// ... reach a third install C.
		switchInstall("B", "C");
		assertSynced(runSync());
		// The cloth keeps its type id, and the renamed type shows through it.
		assertEquals("Shirts", name(Type.class, one(Cloth.class, "red").getTypeId()));
		assertEquals(0, one(Cloth.class, "red").getBrandId());
		assertEquals(1, Query.many(Cloth.class, "select * from cloth where deleted = 0").get().size());
		assertTrue(one(Type.class, "Tops 2").isDeleted());
		// Only one outfit exists, so an unfiltered query finds the renamed one.
		Combination sea = Query.one(Combination.class, "select * from combination").get();
		assertEquals("Sea", sea.getName());
		assertTrue(sea.isFavorite());

		// A new picture of the outfit made on C shows on B after its next sync.
		List<ClothBitmapHolder> holders = Arrays.asList(new ClothBitmapHolder(one(Cloth.class, "red").getId(), null,
				new PointF(0, 0), 1f));
		// A new 30x20 picture replaces the 70x90 one, and a single link replaces the two.
		combinations.updateCombination(sea, picture("sea", 30, 20), holders);
		waitFor("the new outfit", () -> Query.many(CombinationCloth.class,
				"select * from combination_cloth where combination_id=?", sea.getId()).get().size() == 1);
		assertSynced(runSync());
		// Going back to B restores B's own last sync date, so this sync picks up what changed on
		// C.
		switchInstall("C", "B");
		assertSynced(runSync());
		assertSize(30, 20, InternalRequestHandler.createURI(one(Combination.class, "Sea")));
	}

	private static List<SyncNotificationDialogFragment> notifyMeDialogs(MainActivity main) {
		// Pending fragment transactions are run first, so a restored or newly shown dialog is
		// counted.
		shadowOf(Looper.getMainLooper()).idle();
		List<SyncNotificationDialogFragment> dialogs = new ArrayList<>();
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof SyncNotificationDialogFragment) {
				dialogs.add((SyncNotificationDialogFragment) fragment);
			}
		}
		return dialogs;
	}

	private void assertSynced(SyncResult result) {
		// The result's text is the failure message, so its error counts show when the check fails.
		assertFalse(result.toString(), result.hasError());
	}

	private void assertSize(int width, int height, android.net.Uri uri) throws Exception {
		// As Picasso asks the app's local:// handler, off the main thread.
		Request request = new Request.Builder(uri).build();
		// The load runs on a separate thread, as the comment above says. The handler is built over
		// a new SimpleDiskCache of the app and reads what the sync stored.
		Bitmap bitmap = Executors.newSingleThreadExecutor().submit(() -> new InternalRequestHandler(
				new SimpleDiskCache(app)).load(request, 0).getBitmap()).get();
		// Comparing a "WxH" string shows both dimensions in one failure message.
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	private static <T extends Model> T one(Class<T> type, String text) {
		String column = type == Cloth.class ? "note" : "name";
		// The table name is the class's simple name. Cloth is matched by its note and every other
		// type by its name, so one(Cloth.class, "blue") runs "select * from Cloth where note=?".
		return Query.one(type, "select * from " + type.getSimpleName() + " where " + column + "=?", text).get();
	}

	private static String name(Class<? extends Model> type, long id) {
		Model item = Query.one(type, "select * from " + type.getSimpleName() + " where id=?", id).get();
		// Only Type, Brand and Collection are handled. Any other model is cast to Collection.
		return item instanceof Type ? ((Type) item).getName()
				: item instanceof Brand ? ((Brand) item).getName() : ((Collection) item).getName();
	}

	private Type saveType(Bus bus, Type type) {
		bus.post(new SaveTypeEvent(type));
		// The wait is on the type's current name, so after a rename (as with "Shirts") it waits
		// for the new name to be stored.
		waitFor("the type", () -> one(Type.class, type.getName()) != null);
		return type;
	}

	/**
	 * Another install of the same user on this device: the database, picture cache and last sync
	 * date of install "from" are set aside, those of "to" put back (or none for a new install), and
	 * the user logs in again.
	 */
	private void switchInstall(String from, String to) throws Exception {
		// Not within the second of the last sync: sync dates are kept in whole seconds.
		Thread.sleep(1000);
		// Log out and drop the Sprinkles instances before the database folder is moved;
		// DbInitializer sets the database up again over the folder put back.
		ParseUser.logOut();
		Sprinkles.dropInstances();
		SyncPrefs prefs = new SyncPrefs(app);
		// Read before the sync preferences are cleared below, so the install being set aside keeps
		// its date.
		lastSync.put(from, prefs.getLastServerSyncDate());
		File databases = app.getDatabasePath("sprinkles.db").getParentFile();
		File cache = FileUtils.getExternalDirectory(app, "cache2");
		File root = new File(app.getApplicationInfo().dataDir).getParentFile();
		File away = new File(root, "install-" + from);
		File back = new File(root, "install-" + to);
		away.mkdirs();
		// A failed rename fails the test, so two installs' files are never mixed.
		assertTrue(databases.renameTo(new File(away, "databases")) && cache.renameTo(new File(away, "cache2")));
		if (back.exists()) {
			// An install seen before gets its own database and cache back. A new one, like C,
			// starts with an empty cache folder and no database folder.
			assertTrue(new File(back, "databases").renameTo(databases) && new File(back, "cache2").renameTo(cache));
		} else {
			cache.mkdirs();
		}
		// Cleared for every install. A first-time install keeps no last sync date.
		app.getSharedPreferences("sync", 0).edit().clear().commit();
		if (lastSync.get(to) != null) {
			prefs.setLastServerSyncDate(lastSync.get(to));
		}
		new DbInitializer(app).initializeDatabase();
		// The same user logs in again, so the next sync works against the same server data.
		ParseUser.logIn(email, PASSWORD);
	}
}
