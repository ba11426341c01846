package co.pelrarel.app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.pelrarel.app.AppSetup;
import co.pelrarel.app.BuildConfigFlags;
import co.pelrarel.app.R;
import co.pelrarel.app.core.service.ExamplesLoader;
import co.pelrarel.app.core.storage.StorageCheck;
import co.pelrarel.app.ui.main.MainActivity;
import co.pelrarel.app.util.ErrorDialogs;

import javax.inject.Inject;

public class SplashScreenActivity extends BaseActivity {

    static final String LOG_TAG = SplashScreenActivity.class.getSimpleName();

    @InjectView(R.id.logo)
    ImageView logo;

    @Inject
    ExamplesLoader examplesLoader;

    @Inject
    Handler handler;

    // Returns false and reports the problem when the storage is not usable.
    static boolean checkStorage(SplashScreenActivity activity) {
        int errorResId = StorageCheck.getErrorResId();
        boolean available;
        if (errorResId > 0) {
            String message = activity.getString(errorResId);
            com.a.a.d.a(SplashScreenActivity.LOG_TAG, message);
            ErrorDialogs.show(activity, message, "SDCard unavailable");
            available = false;
        } else {
            available = true;
        }
        return available;
    }

    static void loadExamples(SplashScreenActivity activity) {
        AppSetup.onLoadExamples();
        // setListener also starts the download, so this one call both registers the callback and
        // begins loading.
        activity.examplesLoader.setListener(new ExamplesLoadedListener(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!BuildConfigFlags.DEBUG) {
            com.a.a.d.a(this);
        }

        setContentView(R.layout.activity_splashscreen);
        ButterKnife.inject(this);

        // override transition effect
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        SharedPreferences prefs = getSharedPreferences("tutorial", Context.MODE_PRIVATE);

        // A missing key defaults to true, so the first launch shows the tutorial.
        // ExamplesLoader.markTutorialSeen clears the flag only after a complete download.
        boolean showTutorial = prefs.getBoolean("first_use", true);

        if (!showTutorial) {
                // Both paths wait 1000 ms so the splash screen stays visible for one second.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openMainActivity();
                    }
                }, 1000);
        } else {
            AppSetup.onFirstLaunch();

            handler.postDelayed(new ShowTutorialTask(this), 1000);
        }
    }

    void openMainActivity() {
        // Finishing the splash screen removes it from the back stack.
        MainActivity.start(this);
        // close splash activity
        finish();
    }
}
