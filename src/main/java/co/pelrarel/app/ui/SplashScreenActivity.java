/*
 * Splash screen that decides where the app goes on launch. It reads the "first_use" flag from the
 * "tutorial" preferences. After a one-second delay on the injected Handler it opens either the
 * main screen or the first-use tutorial, then finishes itself. checkStorage and loadExamples are
 * static helpers that take the activity as an argument. checkStorage reports an unusable SD card.
 * loadExamples starts the example download and opens the main screen once it ends.
 */
package co.pelrarel.app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.R;
import co.pelrarel.app.core.FileManager;
import co.pelrarel.app.core.service.ExamplesDownloader;
import co.pelrarel.app.ui.login.FirstUseActivity;
import co.pelrarel.app.ui.main.MainActivity;
import co.pelrarel.app.util.DialogUtils;

import com.crashlytics.android.Crashlytics;

import javax.inject.Inject;

public class SplashScreenActivity extends BaseActivity {

    static final String LOG_TAG = SplashScreenActivity.class.getSimpleName();

    @InjectView(R.id.logo)
    ImageView logo;

    @Inject
    ExamplesDownloader examplesDownloader;

    @Inject
    Handler handler;

    // Returns false and reports the problem when the storage is not usable.
    static boolean checkStorage(SplashScreenActivity activity) {
        // A positive value is a string resource id describing the storage error, and zero or a
        // negative value means the card is writable.
        int errorResId = FileManager.checkSDCardWriteable();
        boolean available;
        if (errorResId > 0) {
            String message = activity.getString(errorResId);
            Crashlytics.log(Log.ERROR, SplashScreenActivity.LOG_TAG, message);
            DialogUtils.showErrorDialog(activity, message, "SDCard unavailable");
            available = false;
        } else {
            available = true;
        }
        return available;
    }

    static void loadExamples(final SplashScreenActivity activity) {
        activity.examplesDownloader.downloadExamples(new ExamplesDownloader.ExamplesLoadedCallback() {
            @Override
            public void onEnd() {
                // The activity start is posted through the handler rather than run directly in
                // onEnd, so it runs on the handler's thread.
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.openMainActivity();
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);
        ButterKnife.inject(this);

        // override transition effect
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        SharedPreferences prefs = getSharedPreferences("tutorial", Context.MODE_PRIVATE);

        // Defaults to true, so a fresh install with no stored flag goes to the tutorial.
        // ExamplesLoader.markTutorialSeen is what writes false.
        boolean showTutorial = prefs.getBoolean("first_use", true);

        if (!showTutorial) {
                // Both branches wait 1000 ms so the logo stays on screen for a second before
                // navigating.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openMainActivity();
                    }
                }, 1000);
        } else {
            // Recorded only on the tutorial path, which is the path taken while the flag is still
            // unset or true.
            MDTracker.firstLaunch();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FirstUseActivity.start(SplashScreenActivity.this);
                    finish();
                }
            }, 1000);
        }
    }

    void openMainActivity() {
        // finish follows the start so that Back from the main screen does not return to the
        // splash.
        MainActivity.start(this);
        // close splash activity
        finish();
    }
}
