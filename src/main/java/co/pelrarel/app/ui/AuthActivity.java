/*
 * Handles email sign-in, email sign-up, Facebook login and a "skip" path on top of Parse users.
 * The login dialogs post button events on the Otto bus. An anonymous listener, registered only
 * while the activity is resumed, turns those events into Parse calls. A returning user goes
 * through handleUserLogged, which checks for a backup and then opens either the restore dialog or
 * MainActivity. A new user goes through handleUserSubscribed: an early user goes straight to
 * MainActivity, while anyone else gets default types saved, then default collections, and only
 * then opens MainActivity. The progressDialog and currentDialog fields are shared by all these
 * paths and closed from their callbacks.
 */
package co.pelrarel.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import co.pelrarel.app.Constants;
import co.pelrarel.app.MDTracker;
import co.pelrarel.app.R;
import co.pelrarel.app.UserInfos;
import co.pelrarel.app.core.service.CollectionService;
import co.pelrarel.app.core.service.TypeService;
import co.pelrarel.app.core.service.event.collection.DefaultCollectionsSavedEvent;
import co.pelrarel.app.core.service.event.type.DefaultTypesSavedEvent;
import co.pelrarel.app.core.sync.backup.Backup;
import co.pelrarel.app.core.sync.backup.BackupEvents;
import co.pelrarel.app.ui.login.LogInDialogFragment;
import co.pelrarel.app.ui.login.SignUpDialogFragment;
import co.pelrarel.app.ui.main.MainActivity;
import co.pelrarel.app.ui.settings.BackupRestoreDialogFragment;
import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.util.ToastUtils;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class AuthActivity extends BaseActivity {

    /**
     * Holds the dialog most recently shown by showProgressDialog; dismissProgressDialog acts on
     * this reference only.
     */
    private ProgressDialog progressDialog;

    @Inject
    UserInfos userInfos;

    @Inject
    Bus bus;

    @Inject
    TypeService typeService;

    @Inject
    CollectionService collectionService;

    private Object eventsListener;

    /**
     * Listener interface. Notify when the authentication is Done with success.
     */
    public interface AuthListener {
        /**
         * Called only after a successful email sign-in; sign-up and Facebook login do not call it.
         */
        void onFinish();

        void onStart();
    }

    /**
     * Optional; both notify methods check it for null before calling.
     */
    private AuthListener authListener;

    /**
     * Read permissions passed to Parse's Facebook login; fetchFacebookInfos reads the email field,
     * which depends on the "email" permission.
     */
    private final List<String> facebookPermissions = Arrays.asList("email", "public_profile");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // While the activity is paused these handlers are unregistered, so Otto events posted in
        // that time are not delivered here.
        eventsListener = new Object() {

            // Facebook auth
            @Subscribe
            public void onEvent(SignUpDialogFragment.OnFacebookButtonClickedEvent event) {
                // Both the sign-up and the log-in Facebook buttons start the same flow. Parse's
                // isNew flag later decides between the subscribed and the logged path.
                facebookConnect();
            }

            @Subscribe
            public void onEvent(LogInDialogFragment.OnFacebookButtonClickedEvent event) {
                facebookConnect();
            }

            // email auth
            @Subscribe
            public void onEvent(SignUpDialogFragment.OnSignUpButtonClickedEvent event) {
                String email = event.getEmail();
                String password = event.getPassword();
                signUp(email, password);
            }

            @Subscribe
            public void onEvent(LogInDialogFragment.OnLoginButtonClickedEvent event) {
                String email = event.getEmail();
                String password = event.getPassword();
                signIn(email, password);
            }

            @Subscribe
            public void onEvent(BackupEvents.HasBackup event) {
                if (!event.hasError()) {
                    // The restore dialog appears only when the user cannot sync yet and a backup
                    // exists. In every other case, including an error, the activity opens
                    // MainActivity and finishes.
                    boolean hasSync = userInfos.canSync();
                    if (!hasSync && event.hasBackup()) {
                        LogUtils.v(AuthActivity.class, "backup found for user, launching restore dialog");
                        BackupRestoreDialogFragment.showRestore(AuthActivity.this);
                    } else {
                        LogUtils.v(AuthActivity.class, "no backup found for user");
                        MainActivity.start(AuthActivity.this);
                        finish();
                    }
                } else {
                    LogUtils.w(AuthActivity.class, "error checking backup for user : " + event.getError().getMessage());
                    MainActivity.start(AuthActivity.this);
                    finish();
                }
            }

            @Subscribe
            public void onEvent(DefaultTypesSavedEvent event) {
                // Second step of the default-data chain: collections are saved only after the
                // types-saved event arrives.
                collectionService.saveDefaultCollections();
            }

            @Subscribe
            public void onEvent(DefaultCollectionsSavedEvent event) {
                // End of the chain for new non-early users; the progress dialog opened at the
                // start of auth is closed here.
                dismissProgressDialog();
                finish();
                MainActivity.start(AuthActivity.this);
            }

        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        bus.register(eventsListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(eventsListener);
    }

    /**
     * The dialog most recently opened by showSignIn or showSignUp; only that one is closed by
     * dismissAuthDialog.
     */
    private DialogFragment currentDialog;

    private void dismissAuthDialog() {
        if (currentDialog != null) {
            // Uses the state-loss variant because Parse callbacks can arrive after the activity's
            // state has been saved, when a plain dismiss would throw.
            currentDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only these two request codes are forwarded to Parse. Parse then completes the Facebook
        // login and calls the callback in facebookConnect, which closes this progress dialog.
        if (requestCode == 32665 ||
                requestCode == 64206) {
            String message = getString(R.string.facebook_connect_in_progress);
            showProgressDialog(message);
            ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void showSignIn() {
        MDTracker.clickSignIn();
        currentDialog = LogInDialogFragment.show(this);
    }

    public void showSignUp() {
        MDTracker.clickSignUp();
        currentDialog = SignUpDialogFragment.show(this);
    }

    public void skip() {
        MDTracker.skipConnect();
        // The skip path marks the user as trying the app and then follows the new-user path. For a
        // non-early user the progress dialog stays open until the default collections are saved.
        showProgressDialog("Loading...");
        userInfos.setTryingApp();
        handleUserSubscribed();
    }

    private void handleUserSubscribed() {
        // Tracking comes first, then onUserSubscribed, which may finish the activity, and only
        // then the Crashlytics identifier.
        MDTracker.signedUp();
        onUserSubscribed();
        setUserIdentifier();
    }

    protected void onUserSubscribed() {
        // Early users skip default-data seeding entirely.
        boolean isEarlyUser = userInfos.isEarlyUser();
        if (isEarlyUser) {
            dismissProgressDialog();
            finish();
            MainActivity.start(this);
        } else {
            // Runs asynchronously; its completion arrives as DefaultTypesSavedEvent on the bus.
            typeService.saveDefaultTypes();
        }
    }

    private void signIn(String email, String password) {
        showProgressDialog("Authenticating...");
        notifyStartAuthListener();
        ParseUser.logInInBackground(email, password, new LogInCallback() {

            @Override
            public void done(ParseUser user, ParseException e) {
                // The progress dialog closes before the branch. If Parse returns neither an error
                // nor a user, nothing else happens, and the login dialog and listener stay as they
                // are.
                dismissProgressDialog();

                if (e != null) {
                    handleError(e);
                } else if (user != null) {
                    // Starts the backup check, whose answer arrives later as a
                    // BackupEvents.HasBackup event.
                    handleUserLogged();
                    dismissAuthDialog();
                    notifyFinishAuthListener();
                }
            }

        });
    }

    private void handleUserLogged() {
        MDTracker.signedIn();
        onUserLogged();
        setUserIdentifier();
    }

    private void setUserIdentifier() {
        ParseUser currentUser = ParseUser.getCurrentUser();
        // The identifier is set only outside debug builds and only when Parse has a current user.
        if (!Constants.debug && currentUser != null) {
            String username = currentUser.getUsername();
            Crashlytics.setUserIdentifier(username);
        }
    }

    protected void onUserLogged() {
        // The result is posted on the bus passed in, where the HasBackup handler above receives
        // it.
        Backup.hasBackup(bus);
    }

    private void fetchFacebookInfos() {
        final ParseUser user = ParseUser.getCurrentUser();
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,first_name,middle_name,last_name,email,age_range");
        // This requires a current Facebook access token, so it is only called after a successful
        // Facebook login.
        parameters.putString("access_token", AccessToken.getCurrentAccessToken().getToken());
        GraphRequest graphRequest = new GraphRequest(null, "me", parameters,
                HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {

                // Graph errors are only logged; the Parse user keeps its existing fields.
                if (response.getError() != null) {
                    LogUtils.w(getClass(), response.getError().getErrorMessage());
                } else {
                    JSONObject userInfo = response.getJSONObject();
                    if (userInfo == null) {
                        return;
                    }

                    // user ID
                    String id = userInfo.optString("id");
                    // Without a Facebook id nothing is written to the user.
                    if (id == null || id.isEmpty()) {
                        return;
                    }

                    // Name
                    user.put("name", userInfo.optString("name"));
                    user.put("first_name", userInfo.optString("first_name"));
                    user.put("last_name", userInfo.optString("last_name"));
                    // Age
                    user.put("age_range", userInfo.optString("age_range"));

                    // email
                    String email = userInfo.optString("email");
                    // With an email, the username and fbemail both become that address. Without
                    // one, the username falls back to the Facebook id.
                    if (email != null && !email.isEmpty()) {
                        user.setUsername(email);
                        user.put("fbemail", email);
                    } else {
                        user.setUsername(id);
                    }

                    // A failed save is only logged; the user is not told.
                    user.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e != null) {
                                LogUtils.error(getClass(), e.getMessage(), e);
                            }
                        }
                    });

                }

            }
        });

        graphRequest.executeAsync();
    }

    private void facebookConnect() {
        ParseFacebookUtils.logInWithReadPermissionsInBackground(this, facebookPermissions, new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException err) {
                // Profile data is fetched for new and returning Facebook users alike, so it is
                // rewritten on every Facebook login.
                if (user != null) {
                    if (user.isNew()) {
                        LogUtils.i(getClass(), "new facebook user");
                        handleUserSubscribed();
                    } else {
                        LogUtils.i(getClass(), "already known facebook user");
                        handleUserLogged();
                    }
                    fetchFacebookInfos();
                } else if (err != null) {
                    handleError(err);
                }

                // Both dialogs close on every outcome, including the case where Parse returns
                // neither a user nor an error.
                dismissProgressDialog();
                dismissAuthDialog();
            }
        });

    }

    private void signUp(String email, String password) {
        // The email serves as both username and email, which is what signIn passes as the
        // username.
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setPassword(password);
        user.setEmail(email);

        showProgressDialog("Authenticating...");

        user.signUpInBackground(new SignUpCallback() {

            @Override
            public void done(ParseException e) {
                dismissProgressDialog();

                if (e != null) {
                    handleError(e);
                } else {
                    dismissAuthDialog();
                    handleUserSubscribed();
                }
            }

        });
    }

    /**
     * Known Parse codes show a long toast. Any other code is only logged, so the user sees no
     * message.
     */
    private void handleError(ParseException e) {
        int code = e.getCode();

        switch (code) {
            case ParseException.INVALID_EMAIL_ADDRESS:
                ToastUtils.showLong(this, "The email address is not valid");
                break;

            case ParseException.EMAIL_NOT_FOUND:
                ToastUtils.showLong(this, "Not found");
                break;

            // sign up
            case ParseException.USERNAME_TAKEN:
                ToastUtils.showLong(this, getString(R.string.auth_email_already_used));
                break;

            // sign in
            case ParseException.CONNECTION_FAILED:
                ToastUtils.showLong(this, getString(R.string.auth_problem));
                break;

            case ParseException.OBJECT_NOT_FOUND:
                ToastUtils.showLong(this, getString(R.string.auth_email_password_invalid));
                break;

            default:
                LogUtils.error(getClass(), e);
        }
    }

    private void showProgressDialog(String message) {
        // The dialog is indeterminate with an empty title; a second call replaces the stored
        // reference.
        progressDialog = ProgressDialog.show(this, "", message, true);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Exposes the current progress dialog, which may be null before the first showProgressDialog
     * call.
     */
    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public void setAuthListener(AuthListener authListener) {
        this.authListener = authListener;
    }

    private void notifyStartAuthListener() {
        if (authListener != null) {
            authListener.onStart();
        }
    }

    private void notifyFinishAuthListener() {
        if (authListener != null) {
            authListener.onFinish();
        }
    }

}
