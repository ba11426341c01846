package co.pelrarel.app.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import co.pelrarel.app.R;
import co.pelrarel.app.core.sync.backup.BackupEvents;
import co.pelrarel.app.ui.AuthActivity;
import co.pelrarel.app.ui.main.MainActivity;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * First screen for a user who is neither logged in nor trying the app: log in, sign up or try the
 * app without an account. AuthActivity runs each flow and opens the main screen at its end.
 */
public class FirstUseActivity extends AuthActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FirstUseActivity.class);
        activity.startActivity(intent);
    }

    @Inject
    Bus bus;

    /**
     * After a login that found a backup, AuthActivity shows the restore dialog and stops there. Its
     * end is taken here: a finished restore or a cancelled dialog leads to the main screen.
     */
    private final Object restoreListener = new Object() {

        // Posted from the restore thread.
        @Subscribe
        public void onEvent(BackupEvents.OnRestoreSuccess event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    launchMainActivity();
                }
            });
        }

        @Subscribe
        public void onEvent(BackupEvents.OnCancel event) {
            launchMainActivity();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_use);

        findViewById(R.id.first_use_log_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignIn();
            }
        });

        findViewById(R.id.first_use_sign_up_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSignUp();
            }
        });

        findViewById(R.id.first_use_try_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        bus.register(restoreListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(restoreListener);
    }

    private void launchMainActivity() {
        // A cancel during the transfer can be followed by the restore's own end.
        if (!isFinishing()) {
            MainActivity.start(this);
            finish();
        }
    }

}
