package co.pelrarel.app.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.AuthActivity;
import co.pelrarel.app.util.AnimatorUtils;

/**
 * Hosts the framework SettingsFragment. Log-in and sign-up run here through AuthActivity; the
 * fragment is refreshed once the user is connected.
 */
public class SettingsActivity extends AuthActivity {

    private static final String FRAGMENT_TAG = "settings";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.menu_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment(), FRAGMENT_TAG)
                    .commit();
        }
    }

    private SettingsFragment getSettingsFragment() {
        return (SettingsFragment) getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Billing starts the purchase from this activity (request 1001), so the fragment only sees
        // the result through here.
        SettingsFragment fragment = getSettingsFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The user came here from the main screen, so the default types and collections already exist
     * and the main screen is still open: the new account only has to show up in the settings.
     */
    @Override
    protected void onUserSubscribed() {
        refreshSettings();
    }

    /**
     * The settings are refreshed at once; the backup check that follows then offers a restore here
     * or goes on to the main screen.
     */
    @Override
    protected void onUserLogged() {
        refreshSettings();
        super.onUserLogged();
    }

    private void refreshSettings() {
        SettingsFragment fragment = getSettingsFragment();
        if (fragment != null) {
            fragment.refresh();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AnimatorUtils.finishActivityTransition(this);
    }

}
