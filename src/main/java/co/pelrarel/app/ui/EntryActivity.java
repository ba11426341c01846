/*
 * Start-up router. After setting its layout and starting tracking, it checks the storage
 * permission, which is only checked below KITKAT. It then sends logged-in or trying users to
 * MainActivity and everyone else to FirstUseActivity. A user who has seen the clothes tutorial is
 * marked as an early user first. The activity finishes after routing. If permission is missing,
 * routing waits for the permission result.
 */
package co.pelrarel.app.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import butterknife.ButterKnife;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.R;
import co.pelrarel.app.UserInfos;
import co.pelrarel.app.ui.login.FirstUseActivity;
import co.pelrarel.app.ui.main.MainActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import javax.inject.Inject;

public class EntryActivity extends BaseActivity {

    /**
     * Request code used to match this activity's own permission request in
     * onRequestPermissionsResult.
     */
    private static final int ASK_STORAGE_PERMISSION_REQUEST = 1001;

    @Inject
    UserInfos userInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_entry);
        ButterKnife.inject(this);

        MDTracker.startApp(getApplicationContext());

        afterViews();
    }

    private void afterViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // When this returns false a dialog is already showing, and routing resumes from
        // onRequestPermissionsResult.
        if (checkStoragePermission()) {
            doEnterApp();
        }
    }

    private void doEnterApp() {
        boolean isLogged = userInfos.isLogged();
        boolean isTryingApp = userInfos.isTryingApp();

        // If neither logged nor trying app
        if (!isLogged && !isTryingApp) {
            // The early-user flag set here makes AuthActivity's onUserSubscribed skip saving
            // default types and collections.
            boolean hasSeenClothesTutorial = userInfos.hasSeenClothesTutorial();
            // Is an early user
            if (hasSeenClothesTutorial) {
                userInfos.setIsEarlyUser();
                FirstUseActivity.start(this);
            }
            // First launch
            else {
                MDTracker.firstLaunch();
                FirstUseActivity.start(this);
            }
        }
        else {
            launchMainActivity();
        }

        // Runs after either branch, so this activity never stays on the back stack after routing.
        finish();
    }

    public boolean checkStoragePermission() {
        // At KITKAT and above this method returns true without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            int perm = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (perm != PackageManager.PERMISSION_GRANTED) {
                displayAskForPermissionDialog();
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void displayAskForPermissionDialog() {
        // The dialog cannot be cancelled, so the user must pick one of the two buttons.
        new MaterialDialog.Builder(this)
                .content(R.string.dialog_ask_storage_permission_content)
                .title(R.string.dialog_ask_storage_permission_title)
                .positiveText(R.string.dialog_ask_storage_permission_positive_button)
                .negativeText(R.string.dialog_ask_storage_permission_negative_button)
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The answer arrives in onRequestPermissionsResult with
                        // ASK_STORAGE_PERMISSION_REQUEST as its code.
                        ActivityCompat.requestPermissions(
                                EntryActivity.this,
                                new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                ASK_STORAGE_PERMISSION_REQUEST);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                        // Declining closes the activity without routing anywhere.
                        finish();
                    }
                })
            .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == ASK_STORAGE_PERMISSION_REQUEST) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doEnterApp();
            } else {
                // A denial shows the dialog again, so the user stays here until they grant the
                // permission or press the negative button.
                displayAskForPermissionDialog();
            }
        }
    }

    void launchMainActivity() {
        MainActivity.start(this);
        finish();
    }

}
