/*
 * Builds the settings screen from a preference resource and keeps the connect, sync and backup
 * rows in step with the user's login, sync purchase and backup state. onCreate injects the fields,
 * loads the preferences, registers on the Bus and runs the refresh methods. From then on, Bus
 * events for sync state, purchases and backup progress rewrite the rows. Backup events record
 * backupRunning and redraw the backup row on the UI thread. Clicks are routed by preference key to
 * sign-in, sign-up, help, bug mail, backup or sync. The Bus registration lasts from onCreate until
 * onDestroy.
 */
package co.pelrarel.app.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v4.app.FragmentActivity;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.R;
import co.pelrarel.app.UserInfos;
import co.pelrarel.app.billing.Billing;
import co.pelrarel.app.core.sync.SyncController;
import co.pelrarel.app.core.sync.SyncPrefs;
import co.pelrarel.app.core.sync.backup.Backup;
import co.pelrarel.app.core.sync.backup.BackupEvents;
import co.pelrarel.app.core.sync.syncadapter.SyncAdapter;
import co.pelrarel.app.ui.BaseFragment;
import co.pelrarel.app.util.AnimatorUtils;
import co.pelrarel.app.util.IntentUtils;
import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.util.ToastUtils;

import com.parse.ParseUser;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.uservoice.uservoicesdk.UserVoice;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class SettingsFragment extends PreferenceFragment {

  @Inject
  UserInfos userInfos;
  @Inject
  Bus bus;
  @Inject
  Billing billing;
  @Inject
  SyncPrefs syncPrefs;
  @Inject
  SyncController syncController;

  /**
   * Set at the end of onCreate. The cast requires a SettingsActivity host, and signIn and signUp
   * depend on this field.
   */
  private SettingsActivity activity;
  /**
   * True between a progress event whose percent is not -1 and the next error or success event.
   * refreshBackupPreference reads it to choose the row's texts.
   */
  private boolean backupRunning = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection must come before bus.register and the refresh calls below, because they use bus
    // and userInfos.
    BaseFragment.inject(this);

    addPreferencesFromResource(R.xml.settings);

    // Registration happens before the refresh calls, so events posted from here until onDestroy
    // update the rows.
    bus.register(this);

    refreshConnectPreferences();
    refreshSyncPreference();
    refreshBackupPreference();

    activity = (SettingsActivity) getActivity();
  }

  private void refreshBackupPreference() {
    Preference backupPref = findPreference("settings_backup");

    // When the user can sync, the backup row is disabled and its title and summary are left as
    // they are.
    boolean hasSync = userInfos.canSync();
    if (hasSync) {
      backupPref.setEnabled(false);
    } else {
      backupPref.setEnabled(true);

      if (backupRunning) {
        backupPref.setTitle(R.string.settings_features_backup_in_progress_title);
        backupPref.setSummary(R.string.settings_features_backup_in_progress_text);
      } else {
        backupPref.setTitle(R.string.settings_features_backup_title);
        String summary = getString(R.string.settings_features_backup_text);

        long lastBackup = userInfos.getLastBackup();
        if (lastBackup > 0) {
          // A backup older than MAX_BACKUP_RETENTION_TIME is forgotten by storing -1, which fails
          // the lastBackup > 0 test on later refreshes, so the summary then shows no date.
          if (System.currentTimeMillis() - lastBackup > Backup.MAX_BACKUP_RETENTION_TIME) {
            userInfos.setLastBackup(-1L);
          } else {
            // A short date and time in the device locale, appended on a new line below the base
            // summary.
            DateFormat sdf =
                SimpleDateFormat.getDateTimeInstance(
                    SimpleDateFormat.SHORT, SimpleDateFormat.SHORT);
            summary =
                summary
                    + "\n"
                    + getString(R.string.settings_features_backup_lasttime, sdf.format(new Date(
                        lastBackup)));
          }
        }

        backupPref.setSummary(summary);
      }
    }
  }

  private void refreshSyncPreference() {
    if (userInfos.canSync()) {
      Preference syncPref = findPreference("settings_sync");
      syncPref.setIcon(R.drawable.ic_check);
      syncPref.setTitle(getString(R.string.settings_sync_is_enabled));
    }
  }

  private void refreshConnectPreferences() {
    // Display connect button or login info
    if (userInfos.isLogged()) {
      // For a logged-in user, the sign-in row is removed from the connect category and the sign-up
      // row becomes a disabled status row. A logged-out user keeps both rows unchanged.
      Preference signInPref = findPreference("settings_signin");
      PreferenceCategory connectPref =
          (PreferenceCategory) findPreference("settings_connect");
      connectPref.removePreference(signInPref);

      Preference signupPref = findPreference("settings_signup");

      ParseUser currentUser = ParseUser.getCurrentUser();
      // A user linked to Facebook also gets a summary that names it.
      boolean isFacebookUser = currentUser.isLinked("facebook");
      if (isFacebookUser) {
        signupPref.setTitle(getString(R.string.settings_you_are_connected));
        signupPref.setSummary(getString(R.string.settings_you_are_connected_with, "Facebook"));
      } else {
        signupPref.setTitle(getString(R.string.settings_you_are_connected));
      }
      signupPref.setEnabled(false);
      signupPref.setIcon(R.drawable.ic_check);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Matches the register call in onCreate, so handlers stay active while the fragment is stopped
    // but not destroyed.
    bus.unregister(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result is handed to billing as well, whether or not it came from a purchase
    // request.
    billing.onActivityResult(requestCode, resultCode, data);
  }

  @Subscribe
  public void onEvent(SyncAdapter.CurrentSyncStateEvent event) {
    SyncAdapter.SyncState state = event.getState();
    Preference syncPref = findPreference("settings_sync");

    // FAILED and SUCCEED both clear the summary and then show the last server sync date if one is
    // stored; if no date is stored, the summary stays empty.
    switch (state) {
      case RUNNING:
        syncPref.setSummary(getString(R.string.settings_sync_is_running));
        return;
      case FAILED:
        syncPref.setTitle("Last sync failed");
        // INTENTIONALLY no break
      case SUCCEED:
        syncPref.setSummary("");

        final Date lastServerSyncDate = syncPrefs.getLastServerSyncDate();
        if (lastServerSyncDate != null) {
          DateFormat dateFormat =
              DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
          String dateText = dateFormat.format(lastServerSyncDate);
          syncPref
              .setSummary(getString(R.string.settings_sync_last_synchronization, dateText));
        }
        return;
    }
  }

  @Subscribe
  public void onItemPurchased(Billing.ItemPurchasedEvent event) {
    // Only the sync SKU is tracked. Owned items are reloaded after any purchase, and a
    // LastOwnedStuffEvent then refreshes the sync row.
    if (event.getSku().equals("feature_sync")) {
      MDTracker.purchasedSync();
    }
    billing.loadOwnedStuff(getActivity());
  }

  @Subscribe
  public void onEvent(Billing.LastOwnedStuffEvent event) {
    refreshSyncPreference();
  }

  /**
   * Keys are compared exactly, and the superclass is called for every click, so its default
   * handling still runs after the matched action.
   */
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    final String prefKey = preference.getKey();
    if (prefKey.equals("settings_signin")) {
      signIn();
    } else if (prefKey.equals("settings_signup")) {
      signUp();
    } else if (prefKey.equals("settings_help")) {
      launchHelpCenter();
    } else if (prefKey.equals("settings_bug")) {
      reportBug();
    } else if (prefKey.equals("settings_backup")) {
      backupData();
    } else if (prefKey.equals("settings_sync")) {
      clickOnSync();
    }

    return super.onPreferenceTreeClick(preferenceScreen, preference);
  }

  private void signIn() {
    activity.showSignIn();
  }

  /**
   * A backup needs a logged-in user; otherwise a toast asks the user to connect and no dialog
   * opens.
   */
  private void backupData() {
    MDTracker.clickBackup();

    if (userInfos.isLogged()) {
      BackupRestoreDialogFragment.showBackup((FragmentActivity) getActivity());
    } else {
      ToastUtils.show(getActivity(), getString(R.string.settings_need_connected));
    }
  }

  private void restoreData() {
    if (userInfos.isLogged()) {
      BackupRestoreDialogFragment.showRestore((FragmentActivity) getActivity());
    } else {
      ToastUtils.show(getActivity(), getString(R.string.settings_need_connected));
    }
  }

  @Subscribe
  public void onEvent(BackupEvents.OnProgress event) {
    // A percent of -1 counts as not running; any other value, including 100, counts as running.
    backupRunning = event.getPercentDone() != -1;

    // The flag is set on the posting thread, while the row is redrawn on the UI thread.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        refreshBackupPreference();
      }
    });
  }

  @Subscribe
  public void onEvent(BackupEvents.OnError event) {
    backupRunning = false;

    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        refreshBackupPreference();
      }
    });
  }

  // OnSuccess: a restore's progress also sets backupRunning, so its end clears it too.
  @Subscribe
  public void onEvent(BackupEvents.OnSuccess event) {
    backupRunning = false;

    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        refreshBackupPreference();
      }
    });
  }

  private void clickOnSync() {
    // A user who can sync gets an immediate sync after configuration. Anyone else must be logged
    // in before the sync feature is offered for purchase.
    if (userInfos.canSync()) {
      syncController.configure();
      syncController.launchNow();
    } else {
      MDTracker.clickEnableSync();

      if (!userInfos.isLogged()) {
        ToastUtils.show(getActivity(), getString(R.string.settings_need_connected));
      } else {
        billing.purchaseSku(getActivity(), "feature_sync");
      }
    }
  }

  private void signUp() {
    activity.showSignUp();
  }

  private void launchHelpCenter() {
    UserVoice.launchUserVoice(getActivity());
    AnimatorUtils.launchActivityTransition(getActivity());
  }

  private void reportBug() {
    IntentUtils.sendEmail(getActivity(), "support@company.example", getBugMailSubject());
  }

  /**
   * Builds a subject of the form "[BUG] v<versionName>, Android <release>, <manufacturer>
   * <model>". If the version lookup fails, that part is skipped, which gives "[BUG] , Android …".
   * A model that already starts with the manufacturer name, such as manufacturer "M" with model "M
   * X1", is written once as "M X1". The startsWith test is case-sensitive.
   */
  public String getBugMailSubject() {
    StringBuilder builder = new StringBuilder();

    builder.append("[BUG]").append(" ");
    try {
      Activity activity = getActivity();
      final PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
      builder.append("v").append(pInfo.versionName);
    } catch (PackageManager.NameNotFoundException e) {
      LogUtils.error(SettingsFragment.class, "cannot get app version", e);
    }
    builder.append(", ");

    builder.append("Android").append(" ");
    builder.append(Build.VERSION.RELEASE).append(", ");

    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    if (model.startsWith(manufacturer)) {
      builder.append(model);
    } else {
      builder.append(manufacturer).append(" ").append(model);
    }

    return builder.toString();
  }

  /**
   * Redraws the connect and backup rows only; the sync row changes through its own events and
   * clicks.
   */
  public void refresh() {
    refreshConnectPreferences();
    refreshBackupPreference();
  }

}
