/*
 * Non-cancelable dialog offering to notify the user when sync finishes. show adds at most one copy
 * per activity, found again by its tag, and the right button, wired in onActivityCreated,
 * configures sync, asks to be notified on completion, launches it, records that the popup was seen
 * and dismisses. MainActivity shows it from onCreate and onResume until that flag is set.
 */
package co.pelrarel.app.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import co.pelrarel.app.R;
import co.pelrarel.app.UserInfos;
import co.pelrarel.app.core.sync.SyncController;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import javax.inject.Inject;

public class SyncNotificationDialogFragment extends MaterialDialogFragment {

    @Inject
    SyncController syncController;

    @Inject
    UserInfos userInfos;

    private static final String TAG = SyncNotificationDialogFragment.class.getSimpleName();

    public static SyncNotificationDialogFragment show(FragmentActivity activity) {
        // Shown from every resume until its button is used: the one already up is kept.
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (shown != null) {
            return (SyncNotificationDialogFragment) shown;
        }
        SyncNotificationDialogFragment dialog = new SyncNotificationDialogFragment();
        Bundle args = MaterialDialogFragment.Arguments.create()
                .setTitle(activity.getString(R.string.dialog_sync_notification_dialog_title))
                .setRightButtonTitle(activity.getString(R.string.dialog_sync_notification_button_notify_me))
                .setContentResId(R.layout.dialog_sync_notification)
                .build();
        dialog.setArguments(args);
        // Back presses and outside taps cannot dismiss it, so in this code the button is the only
        // way out and the only place the seen flag is set.
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // configure runs before launchNow, in the same order MainActivity uses, and
                // notifyWhenFinished is set before the sync starts.
                syncController.configure();
                syncController.notifyWhenFinished(true);
                syncController.launchNow();
                // Recording the flag stops MainActivity's onCreate and onResume from showing this
                // dialog again.
                userInfos.setHasSeenNotifyMePopup();
                dismiss();
            }
        });
    }
}
