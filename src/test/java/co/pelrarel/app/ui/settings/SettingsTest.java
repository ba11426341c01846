/*
 * Robolectric tests of the settings screen cover the account block, the sync entry, the backup
 * line, help and bug reporting. They rely on SyncAppTest for users, opening the screen, finding
 * and clicking preferences, and counting sync requests. Before each test a billing service is
 * installed that records each requested purchase in offered and still answers as the base class
 * does. A test can install another billing service before opening settings to change which
 * purchases are owned.
 */
package co.pelrarel.app.ui.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;

import co.pelrarel.app.R;
import co.pelrarel.app.core.sync.SyncAppTest;
import co.pelrarel.app.core.sync.SyncPrefs;

import com.android.vending.billing.UnpaidBillingService;
import com.parse.ParseUser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends SyncAppTest {

	/**
	 * SKUs asked for through getBuyIntent, in order; JUnit builds a new test instance per test, so
	 * the list starts empty each time.
	 */
	private final List<String> offered = new ArrayList<>();

	/**
	 * Runs before each test; the override only records the SKU and then returns the inherited
	 * answer.
	 */
	@Before
	public void recordOffers() {
		// The store stand-in, as AppTest binds it, noting which purchase it was asked for.
		store(new UnpaidBillingService() {
			@Override
			public Bundle getBuyIntent(int api, String pkg, String sku, String type, String payload) {
				offered.add(sku);
				return super.getBuyIntent(api, pkg, sku, type, payload);
			}
		});
	}

	/**
	 * A signed-up user who has logged out sees sign-in and sign-up, and sync only gives a toast
	 * asking to connect; after logging in, sign-in is removed and the account line shows the user
	 * connected and is disabled.
	 */
	@Test
	public void accountBlockOffersSignInThenShowsTheUserConnected() throws Exception {
		ParseUser user = signUpNewUser();
		ParseUser.logOut();
		SettingsActivity settings = openSettings();
		assertNotNull(pref(settings, "settings_signin"));
		assertEquals(app.getString(R.string.settings_signup_title), pref(settings, "settings_signup").getTitle());
		click(settings, "settings_sync");
		assertEquals(app.getString(R.string.settings_need_connected), ShadowToast.getTextOfLatestToast());

		click(settings, "settings_signin");
		logIn(settings, user.getUsername());
		// Waits until there is a current user and the settings activity is finishing.
		waitFor("the log-in", () -> ParseUser.getCurrentUser() != null && settings.isFinishing());
		assertNull(pref(settings, "settings_signin"));
		Preference account = pref(settings, "settings_signup");
		assertEquals(app.getString(R.string.settings_you_are_connected), account.getTitle());
		assertFalse(account.isEnabled());
	}

	/**
	 * Without the sync feature, a click offers exactly the feature_sync purchase and makes no sync
	 * request; once free sync is granted, a click adds exactly one request and the summary shows
	 * the last sync date.
	 */
	@Test
	public void syncEntrySyncsForEntitledUserAndOffersThePurchaseToOthers() throws Exception {
		ParseUser user = signUpNewUser();
		SettingsActivity settings = openSettings();
		click(settings, "settings_sync");
		// A list holding the single SKU prints as "[feature_sync]".
		assertEquals("[feature_sync]", offered.toString());
		assertEquals(0, syncRequests());

		grantFreeSync(user);
		settings = openSettings();
		assertEquals(app.getString(R.string.settings_sync_is_enabled), pref(settings, "settings_sync").getTitle());
		assertFalse(pref(settings, "settings_backup").isEnabled());
		int requests = syncRequests();
		click(settings, "settings_sync");
		assertEquals(requests + 1, syncRequests());
		runSync();
		// Formatted with a medium date and short time in the default locale, the same way the
		// summary is expected to show it.
		String date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
				.format(new SyncPrefs(app).getLastServerSyncDate());
		assertEquals(app.getString(R.string.settings_sync_last_synchronization, date),
				pref(settings, "settings_sync").getSummary());
	}

	@Test
	public void syncEntrySyncsForASyncBoughtBeforeTheMainScreenKnewOfIt() throws Exception {
		signUpNewUser();
		// Reports feature_sync as owned and is installed before settings open, so ownership is
		// only learned once the store is bound.
		store(new UnpaidBillingService() {
			@Override
			public Bundle getPurchases(int api, String pkg, String type, String token) {
				Bundle owned = super.getPurchases(api, pkg, type, token);
				owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(Arrays.asList("feature_sync")));
				return owned;
			}
		});
		// The owned purchases load once the store is bound, after the main screen was created.
		SettingsActivity settings = openSettings();
		// The title changes only after the owned purchases have loaded, so the test polls for it.
		waitFor("the bought sync", () -> app.getString(R.string.settings_sync_is_enabled)
				.equals(pref(settings, "settings_sync").getTitle()));
		click(settings, "settings_sync");
		// The count starts at 0 in this test, so exactly one request proves the click synced.
		assertEquals(1, syncRequests());
	}

	@Test
	public void backupLineForgetsABackupOlderThanAWeek() throws Exception {
		signUpNewUser();
		SharedPreferences infos = app.getSharedPreferences("user_infos", 0);
		// 8 days is 8 × 24 × 3600 × 1000 = 691,200,000 ms before now, past the week limit.
		infos.edit().putLong("backup_date", System.currentTimeMillis() - 8L * 24 * 3600 * 1000).commit();
		SettingsActivity settings = openSettings();
		assertEquals(app.getString(R.string.settings_features_backup_text), pref(settings, "settings_backup").getSummary());
		// Opening the screen must replace the old date with -1 and show the default backup text.
		assertEquals(-1, infos.getLong("backup_date", 0));
	}

	@Test
	public void helpOpensTheHelpCentreAndBugReportWritesToSupport() {
		SettingsActivity settings = openSettings();
		// The help screen's enter animation is the only sign checked that help was opened.
		click(settings, "settings_help");
		// Reached past the help centre's stand-in: its opening transition.
		assertEquals(R.anim.slide_in_right, shadowOf(settings).getPendingTransitionEnterAnimationResourceId());

		click(settings, "settings_bug");
		Intent mail = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// Joins the intent's scheme and the address so both are checked in one comparison.
		assertEquals("mailto:support@company.example", mail.getScheme() + ":" + mail.getData().getSchemeSpecificPart());
		// The subject is passed as the failure message, so a mismatch shows what was actually
		// sent.
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT), mail.getStringExtra(Intent.EXTRA_SUBJECT)
				.startsWith("[BUG] v2.3.4, Android "));
	}
}
