package co.pelrarel.app.core.sync;

import android.accounts.Account;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import android.os.Looper;
import android.preference.Preference;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import co.pelrarel.app.AppTest;
import co.pelrarel.app.R;
import co.pelrarel.app.core.service.event.cloth.SaveClothEvent;
import co.pelrarel.app.core.sync.syncadapter.SyncService;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.ui.login.LogInDialogFragment;
import co.pelrarel.app.ui.main.MainActivity;
import co.pelrarel.app.ui.settings.SettingsActivity;
import co.pelrarel.app.ui.settings.SettingsFragment;

import com.squareup.otto.Bus;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.sprinkles.Query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Support for the settings, sync and backup tests: the system's part of a sync (binding the sync
 * service and starting its adapter, as Android does after ContentResolver.requestSync).
 */
public abstract class SyncAppTest extends AppTest {

	protected static final Account ACCOUNT = new Account(SyncController.ACCOUNT, SyncController.ACCOUNT_TYPE);

	@After
	public void dropSyncAdapter() throws Exception {
		// The process keeps one adapter (SyncService); a new process, like the next test, starts without it.
		Field adapter = SyncService.class.getDeclaredField("sSyncAdapter");
		adapter.setAccessible(true);
		adapter.set(null, null);
	}

	/**
	 * As Android runs a requested sync: binds the manifest's sync service and starts a sync on its
	 * adapter's binder, which runs onPerformSync on its own thread.
	 */
	protected SyncResult runSync() throws Exception {
		IBinder binder = Robolectric.buildService(SyncService.class).create().get()
				.onBind(new Intent("android.content.SyncAdapter"));
		final SyncResult[] done = new SyncResult[1];
		// The adapter takes sync requests only from the system's uid.
		ShadowBinder.setCallingUid(Process.SYSTEM_UID);
		ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
			@Override
			public void sendHeartbeat() {
			}

			@Override
			public void onFinished(SyncResult result) {
				done[0] = result;
			}
		}, SyncController.AUTHORITY, ACCOUNT, new Bundle());
		ShadowBinder.reset();
		waitFor("the sync", () -> done[0] != null);
		// Its last state event, posted before the end was reported.
		shadowOf(Looper.getMainLooper()).idle();
		return done[0];
	}

	protected static int syncRequests() {
		ShadowContentResolver.Status status = ShadowContentResolver.getStatus(ACCOUNT, SyncController.AUTHORITY);
		return status == null ? 0 : status.syncRequests;
	}

	/**
	 * A member of the app's graph, read from the Application's injected fields ("bus", or a
	 * service of "holder").
	 */
	@SuppressWarnings("unchecked")
	protected <T> T injected(String name) throws Exception {
		boolean service = name.endsWith("Service");
		Object owner = service ? field(app, "holder") : app;
		return (T) field(owner, name);
	}

	protected Bitmap picture(String name, int width, int height) throws IOException {
		return BitmapFactory.decodeFile(pictureFile(name, 0x336699, width, height).getPath());
	}

	/**
	 * The main screen's settings menu, as the user opens it.
	 */
	protected SettingsActivity openSettings() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(main.get()).clickMenuItem(R.id.settings);
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent);
		// The main screen goes behind the settings.
		main.pause();
		settings.setup();
		main.stop();
		screens.add(settings);
		screens.add(main);
		shadowOf(Looper.getMainLooper()).idle();
		return settings.get();
	}

	private final List<ActivityController<?>> screens = new ArrayList<>();

	/**
	 * The screens opened by openSettings end, as when the app's process ends.
	 */
	protected void closeScreens() {
		for (ActivityController<?> screen : screens) {
			if (screen.get() instanceof SettingsActivity) {
				screen.pause().stop();
			}
			screen.destroy();
		}
		screens.clear();
	}

	/**
	 * The settings screen opened by openSettings, recreated as on a rotation.
	 */
	protected SettingsActivity recreateSettings() {
		for (ActivityController<?> screen : screens) {
			if (screen.get() instanceof SettingsActivity) {
				screen.recreate();
				shadowOf(Looper.getMainLooper()).idle();
				return (SettingsActivity) screen.get();
			}
		}
		throw new AssertionError("no settings screen");
	}

	protected static Preference pref(SettingsActivity settings, String key) {
		return ((SettingsFragment) settings.getFragmentManager().findFragmentByTag("settings")).findPreference(key);
	}

	/**
	 * A tap on the preference's row of the settings list.
	 */
	protected static void click(SettingsActivity settings, String key) {
		Preference preference = pref(settings, key);
		ListView list = (ListView) settings.findViewById(android.R.id.list);
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) == preference) {
				list.performItemClick(null, i, rows.getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no row for " + key);
	}
	/**
	 * The log-in dialog the activity shows, filled in and confirmed.
	 */
	protected static void logIn(FragmentActivity activity, String email) {
		shadowOf(Looper.getMainLooper()).idle();
		View dialog = ((DialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(LogInDialogFragment.class.getSimpleName())).getView();
		((EditText) dialog.findViewById(R.id.log_in_email)).setText(email);
		((EditText) dialog.findViewById(R.id.log_in_password)).setText(PASSWORD);
		dialog.findViewById(R.id.dialog_material_right_button).performClick();
	}

	protected Cloth saveCloth(Cloth cloth, Bitmap picture) throws Exception {
		Bus bus = injected("bus");
		bus.post(new SaveClothEvent(cloth, picture));
		waitFor("the cloth", () -> Query.one(Cloth.class, "select * from cloth where note=?", cloth.getNote()).get() != null);
		return cloth;
	}

}
