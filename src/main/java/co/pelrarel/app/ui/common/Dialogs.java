/*
 * Builds and shows the what's-new dialog with the shared default styling and a custom layout
 * wrapped in a scroll view.
 */
package co.pelrarel.app.ui.common;

import android.support.v4.app.FragmentActivity;

import co.pelrarel.app.R;
import co.pelrarel.app.UserInfos;

import com.afollestad.materialdialogs.MaterialDialog;

public class Dialogs {

    public static void showWhatsNewVersionDialog(final FragmentActivity activity, final UserInfos userInfos) {
        MaterialUtils.defaultDialog(activity)
                .customView(R.layout.dialog_early_user_new_version, true)
                .title(R.string.dialog_early_user_new_version_title)
                .positiveText(R.string.dialog_early_user_new_version_start_button)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Only the positive button marks the dialog as seen; closing it any other
                        // way leaves the flag unset.
                        userInfos.setHasSeenWhatsNew();
                    }
                })
                .build()
                .show();
    }

}
