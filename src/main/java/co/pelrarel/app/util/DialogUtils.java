/*
 * Shows ready-made dialogs: an error dialog with a message and two actions, and a blocking
 * progress spinner. The showErrorDialog overloads resolve string ids and default the action to
 * null. All of them end in the four-argument version, which shows the dialog and returns it.
 */
package co.pelrarel.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import co.pelrarel.app.R;

public final class DialogUtils {

    private DialogUtils() {
    }

    public static Dialog showErrorDialog(final Activity activity, int message, String subject) {
        return showErrorDialog(activity, activity.getString(message), subject);
    }

    public static Dialog showErrorDialog(final Activity activity, int message, String subject,
                                         ButtonClickedListener action) {
        return showErrorDialog(activity, activity.getString(message), subject, action);
    }

    public static Dialog showErrorDialog(final Activity activity, final String message, String
            subject) {
        return showErrorDialog(activity, message, subject, null);
    }

    /**
     * OK runs action when it is set, then dismisses. The second button, labelled contact_us,
     * starts an email to the support address with subject, then dismisses.
     */
    public static Dialog showErrorDialog(final Activity activity, final String message, final
    String subject, final ButtonClickedListener action) {
        final Dialog dialog = CustomDialogUtils.createDialog(activity, R.string.dialog_error_title);
        CustomDialogUtils.addText(dialog, message);
        CustomDialogUtils.addOkAndCustomButtons(dialog, R.string.contact_us,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (action != null) {
                            action.onButtonClicked();
                        }
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        IntentUtils.sendEmail(activity, "support@app.example", subject);
                        dialog.dismiss();
                    }
                });
        dialog.show();
        return dialog;
    }

    /**
     * Indeterminate and not cancelable, so back does not close it; the caller must dismiss the
     * returned dialog.
     */
    public static ProgressDialog showLoadingDialog(Activity activity, int msgId) {
        ProgressDialog loading = new ProgressDialog(activity);
        loading.setMessage(activity.getString(msgId));
        loading.setIndeterminate(true);
        loading.setCancelable(false);
        loading.show();
        return loading;
    }

    /**
     * Callback for the error dialog's OK button, run before dismissal.
     */
    public interface ButtonClickedListener {

        public void onButtonClicked();

    }
}
