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

import co.pelrarel.app.AppTest;
import co.pelrarel.app.core.sync.syncadapter.SyncService;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.IOException;
import java.lang.reflect.Field;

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

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	protected Bitmap picture(String name, int width, int height) throws IOException {
		return BitmapFactory.decodeFile(pictureFile(name, 0x336699, width, height).getPath());
	}
}
