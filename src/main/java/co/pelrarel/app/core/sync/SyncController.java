/*
 * Sets up the one sync account used by Android's sync framework, turns on automatic and periodic
 * syncs for AUTHORITY, and can request an immediate sync. configure must run before launchNow
 * because it fills the account field. A flag in the user_settings preferences, set by
 * notifyWhenFinished, makes the bus handler show one notification when a sync reports SUCCEED and
 * then clear the flag.
 */
package co.pelrarel.app.core.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import co.pelrarel.app.R;
import co.pelrarel.app.core.sync.syncadapter.SyncAdapter;
import co.pelrarel.app.ui.main.MainActivity;
import co.pelrarel.app.util.LogUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Handles Sync Account.
 */

public class SyncController {
	// The authority for the sync adapter's content provider
	public static final String AUTHORITY = "co.pelrarel.content";
	// An account type, in the form of a domain name
	public static final String ACCOUNT_TYPE = "pelrarel.co";
	// The account name
	public static final String ACCOUNT = "PelraRel";

	private Context context;
	/**
	 * Null until configure runs; launchNow checks for that.
	 */
	private Account account;
	private Bus bus;

	public SyncController(Bus bus, Context context) {
		this.bus = bus;
		this.context = context;
		// Registering in the constructor means this instance receives sync-state events from the
		// moment it exists.
		bus.register(this);
	}

	public void configure() {
		account = getSyncAccount();

		ContentResolver.setSyncAutomatically(account, AUTHORITY, true);
		// The period is in seconds: 15 * 60 = 900, so a sync runs every 15 minutes.
		ContentResolver.addPeriodicSync(account, AUTHORITY, Bundle.EMPTY, 15 * 60L);
	}

	private Account getSyncAccount() {
		Account account = new Account(ACCOUNT, ACCOUNT_TYPE);
		AccountManager mAccountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

		// Returns false when the account already exists; either way the same Account value is
		// returned, since accounts are matched by name and type.
		if (mAccountManager.addAccountExplicitly(account, null, null)) {
			LogUtils.i(MainActivity.class, "account has been created");
		} else {
			LogUtils.i(MainActivity.class, "account already exists");
		}
		return account;
	}

	public void launchNow() {
		if (account == null) {
			throw new IllegalStateException("Account cannot be null");
		}
		LogUtils.i(this, "Trigger a sync");
		Bundle settingsBundle = new Bundle();
		// The manual and expedited flags ask the framework to run this sync right away, ignoring
		// the usual sync settings and backoff.
		settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
		ContentResolver.requestSync(account, AUTHORITY, settingsBundle);
	}

	public void notifyWhenFinished(boolean notify) {
		SharedPreferences prefs = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
		// apply writes in the background; the flag stays set until a successful sync clears it.
		prefs.edit().putBoolean("notify_when_sync_completed", notify).apply();
	}

	@Subscribe
	public void onEvent(SyncAdapter.CurrentSyncStateEvent event) {
		SyncAdapter.SyncState state = event.getState();

		// Other states, or an unset flag, do nothing; clearing the flag after display gives one
		// notification per request.
		if (state == SyncAdapter.SyncState.SUCCEED && shouldNotified()) {
			displayNotification();
			// reset state
			notifyWhenFinished(false);
		}
	}

	private boolean shouldNotified() {
		SharedPreferences prefs = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
		return prefs.getBoolean("notify_when_sync_completed", false);
	}

	private void displayNotification() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setContentTitle("Sync completed")
				.setContentText("All your items have been synchronized.")
				.setAutoCancel(true) // to remove the notification
				.setSmallIcon(R.drawable.ic_launcher);

		Intent resultIntent = new Intent(context, MainActivity.class); // Create an Intent for the activity you want to start
		resultIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent each time; SINGLE_TOP
		// avoids stacking a new MainActivity on an existing top one.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(resultPendingIntent);

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 0 replaces any earlier sync notification instead of adding another.
		mNotificationManager.notify(0, builder.build());
	}

}
