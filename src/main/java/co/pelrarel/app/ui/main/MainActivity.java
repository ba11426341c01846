/*
 * Main screen: a three-page pager of clothes, combinations and favorites under sliding tabs, with
 * a toolbar and a progress bar that follows sync state. onCreate binds the views, starts billing,
 * registers with the Otto bus and wires the pager, tabs and toolbar. On a fresh start it
 * configures and launches sync for logged-in users who can sync, unless an early user still has to
 * see the notify-me dialog, in which case it shows that and returns; otherwise it ends with the
 * what's-new or rate popup. Page changes update selectedTab, which trackScreen reads on each
 * resume and tab switch, and the bus registration from onCreate is released in onDestroy.
 */
package co.pelrarel.app.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.pelrarel.app.Constants;
import co.pelrarel.app.MDTracker;
import co.pelrarel.app.R;
import co.pelrarel.app.UserInfos;
import co.pelrarel.app.billing.Billing;
import co.pelrarel.app.core.FileManager;
import co.pelrarel.app.core.color.ChooseColorDialogFragment;
import co.pelrarel.app.core.sync.SyncController;
import co.pelrarel.app.core.sync.event.LaunchSyncEvent;
import co.pelrarel.app.core.sync.syncadapter.SyncAdapter;
import co.pelrarel.app.ui.BaseActivity;
import co.pelrarel.app.ui.cloth.gallery.ClothGridFragment;
import co.pelrarel.app.ui.combination.CombinationGridFragment;
import co.pelrarel.app.ui.combination.FavoriteCombinationGridFragment;
import co.pelrarel.app.ui.common.Dialogs;
import co.pelrarel.app.ui.common.FeedbackManager;
import co.pelrarel.app.ui.common.SimplePageChangeListener;
import co.pelrarel.app.ui.settings.SettingsActivity;
import co.pelrarel.app.ui.view.SlidingTabLayout;
import co.pelrarel.app.util.AnimatorUtils;
import co.pelrarel.app.util.DialogUtils;
import co.pelrarel.app.util.LogUtils;

import com.crashlytics.android.Crashlytics;
import com.parse.ParseACL;
import com.parse.ParseUser;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import javax.inject.Inject;

public class MainActivity extends BaseActivity {

    public static String TAG = MainActivity.class.getSimpleName();

    /**
     * Starts the main screen from any activity with a plain explicit intent, without extra flags
     * or data.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    @InjectView(R.id.view_pager)
    ViewPager viewPager;

    @InjectView(R.id.tabs)
    SlidingTabLayout tabs;

    @InjectView(R.id.sync_progress_bar)
    SmoothProgressBar syncProgressBar;

    @InjectView(R.id.toolbar)
    Toolbar toolBar;

    @Inject
    Bus bus;

    @Inject
    Billing billing;

    @Inject
    SyncController syncController;

    @Inject
    UserInfos userInfos;

    @Inject
    FeedbackManager feedbackManager;

    private MainPagerAdapter pagerAdapter;

    /**
     * Index of the visible pager page, 0 to 2 in the tab order used by trackScreen; it starts at 0
     * so the first onResume records the clothes grid, and the page listener keeps it current.
     */
    private int selectedTab = 0;

    @Override
    protected void onDestroy() {
        // Unregistering undoes the bus registration from onCreate so the destroyed activity stops
        // receiving sync events; billing is released for the same activity it was initialised
        // with.
        bus.unregister(this);
        MDTracker.finish();
        billing.release(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen();

        // Trial users who can sync see the notify-me dialog on every resume until its button
        // records hasSeenNotifyMePopup; show reuses a dialog already on screen, so repeated
        // resumes do not stack copies. Before that, Parse's default ACL is set to the current
        // user, with access for that user on objects created afterwards.
        if (userInfos.isLogged() && userInfos.isTryingApp() && !userInfos.hasSeenNotifyMePopup() && userInfos.canSync()) {
            ParseACL.setDefaultACL(new ParseACL(ParseUser.getCurrentUser()), true);
            SyncNotificationDialogFragment.show(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView because the views are looked up in that layout, and
        // must precede the pager, tab and toolbar setup, which use the bound fields.
        ButterKnife.inject(this);

        billing.init(this);

        getSharedPreferences("tutorial", MODE_PRIVATE).getBoolean("clothes", false);

        // From here on the subscriber methods below can receive bus events.
        bus.register(this);

        overridePendingTransition(R.anim.fade_in, 0);

        configureViewPagerAndTabs();

        // The toolbar has to be the support action bar before configureToolbar and the show or
        // hide below, which all go through getSupportActionBar.
        setSupportActionBar(toolBar);

        configureToolbar(this);
        toolBar.setLogo(R.drawable.ic_logo);

        // A configuration-dependent boolean resource decides whether the action bar stays visible.
        boolean showActionBar = getResources().getBoolean(R.bool.can_show_everything_on_screen);
        if (showActionBar) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }

        // Only on a first creation: after a restore such as a rotation, sync setup, crash flags
        // and popups are not repeated.
        if (savedInstanceState == null) {

            if (!Constants.debug) {
                Crashlytics.setBool("has_sync", userInfos.canSync());
            }

            if (userInfos.isLogged() && userInfos.canSync()) {
                syncController.configure();
                ParseACL.setDefaultACL(new ParseACL(ParseUser.getCurrentUser()), true);

                boolean earlyUser = userInfos.isEarlyUser();
                boolean hasSeenNotifyMePopup = userInfos.hasSeenNotifyMePopup();
                // An early user who has not seen the notify-me dialog gets it instead of an
                // immediate sync, and the return skips the what's-new and rate popups; the
                // dialog's button configures and launches sync itself.
                if (earlyUser && !hasSeenNotifyMePopup) {
                    SyncNotificationDialogFragment.show(this);
                    return;
                }

                if (savedInstanceState == null || !savedInstanceState.getBoolean("orientation_change")) {
                    syncController.launchNow();
                }

            }

            // At most one popup per start: what's-new takes precedence, and the rate popup is
            // considered only after what's-new has been seen.
            if (!userInfos.hasSeenWhatsNew()) {
                Dialogs.showWhatsNewVersionDialog(this, userInfos);
            } else {
                feedbackManager.showTheRatePopupIfNeeded(this);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings opens with a transition and is reported handled; any other item goes to the
        // superclass.
        boolean handled = true;
        if (item.getItemId() == R.id.settings) {
            SettingsActivity.start(this);
            AnimatorUtils.launchActivityTransition(this);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the saved state so a recreated activity can tell it was restored rather than
        // freshly started.
        outState.putBoolean("orientation_change", true);
    }

    private void configureViewPagerAndTabs() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), getApplicationContext());
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps all three fragments alive whichever page is
        // visible, so switching tabs does not rebuild the grids.
        viewPager.setOffscreenPageLimit(2);

        int selectedColor = getResources().getColor(R.color.accent_color);
        tabs.setSelectedIndicatorColors(selectedColor);
        tabs.setDividerColors(Color.TRANSPARENT);
        tabs.setCustomTabView(R.layout.tab, R.id.tab_title);
        tabs.setViewPager(viewPager);
        // Each page switch stores the new index and records the screen for it.
        tabs.setOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
                trackScreen();
            }
        });
    }

    /**
     * Maps the selected index to the fragment class name for the tracker; an index outside 0 to 2
     * records nothing.
     */
    private void trackScreen() {
        if (selectedTab == 0) {
            MDTracker.trackScreen(ClothGridFragment.class.getSimpleName());
        } else if (selectedTab == 1) {
            MDTracker.trackScreen(CombinationGridFragment.class.getSimpleName());
        } else if (selectedTab == 2) {
            MDTracker.trackScreen(FavoriteCombinationGridFragment.class.getSimpleName());
        }

    }

    private void forceToTop(int tabId) {
        switch (tabId) {
            case 0:
                bus.post(new ClothGridFragment.ForceToTopEvent());
                break;
            case 1:
                bus.post(new CombinationGridFragment.ForceToTopEvent());
                break;
            case 2:
                bus.post(new FavoriteCombinationGridFragment.ForceToTopEvent());
                break;
            default:
                break;
        }
    }

    /**
     * Returns false after logging and showing an error dialog when FileManager reports a problem
     * as a positive string resource id; a result of 0 or below means the card is usable and
     * returns true.
     */
    public static boolean warnUserIfSDCardIsNotAvailable(Activity activity) {
        int errorId = FileManager.checkSDCardWriteable();
        boolean canStart = true;

        if (errorId > 0) {
            String errorMessage = activity.getString(errorId);
            Crashlytics.log(Log.ERROR, MainActivity.TAG, errorMessage);
            DialogUtils.showErrorDialog(activity, errorMessage, "SDCard Unavailable");
            canStart = false;
        }

        return canStart;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so ChooseColorDialogFragment can look itself up and handle it.
        ChooseColorDialogFragment.findAndCallOnActivityResult(this, requestCode, resultCode, data);
    }

    @Subscribe
    public void onEvent(LaunchSyncEvent event) {
        syncController.launchNow();
    }

    @Subscribe
    public void onEvent(SyncAdapter.CurrentSyncStateEvent event) {
        SyncAdapter.SyncState state = event.getState();
        LogUtils.i(this, "current_sync_state=" + state.name());

        // RUNNING makes the bar visible and starts its animation; any other state only calls
        // progressiveStop, without touching visibility here.
        if (state == SyncAdapter.SyncState.RUNNING) {
            syncProgressBar.setVisibility(View.VISIBLE);
            syncProgressBar.progressiveStart();
        } else {
            syncProgressBar.progressiveStop();
        }
    }

    /**
     * Usable by any BaseActivity whose support action bar is already set. The display options
     * leave out the title and show the home area plus a custom view, which here is an image of the
     * title drawable.
     */
    public static void configureToolbar(BaseActivity activity) {
        ActionBar ab = activity.getSupportActionBar();
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.ab_title);

        ab.setCustomView(imageView);

    }
}
