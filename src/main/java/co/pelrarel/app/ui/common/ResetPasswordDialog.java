/*
 * Shows a dialog that asks for an email address and, when the positive button is pressed, asks the
 * Parse user service to send a password reset message. The field's own validity test gates the
 * request. The outcome arrives later in a callback that reports success or failure with a toast.
 */
package co.pelrarel.app.ui.common;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import co.pelrarel.app.R;
import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.util.ToastUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.andreabaccega.widget.FormEditText;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;

public class ResetPasswordDialog {

    /**
     * Returns the dialog after it has already been shown.
     */
    public static MaterialDialog show(final FragmentActivity activity) {
        return MaterialUtils.defaultDialog(activity)
                .title("Reset your password?")
                .positiveText("Reset")
                .negativeText("Cancel")
                .customView(R.layout.dialog_reset_password, false)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        resetPassword(dialog, activity);
                    }
                })
                .show();
    }

    private static void resetPassword(MaterialDialog dialog, final Activity activity) {
        View customView = dialog.getCustomView();
        // Nothing is sent when there is no custom view, or when the address fails the field's
        // validity test.
        if (customView != null) {
            FormEditText emailField = (FormEditText) customView.findViewById(R.id.reset_password_email);

            if (emailField.testValidity()) {
                String email = emailField.getText().toString();
                ParseUser.requestPasswordResetInBackground(email,
                        new RequestPasswordResetCallback() {
                            public void done(ParseException e) {
                                if (e == null) {
                                    ToastUtils.show(activity, "We sent you an email for instructions.");
                                } else {
                                    // Inside the anonymous callback, getClass() names the callback
                                    // class, so the error is logged under that class.
                                    LogUtils.error(getClass(), e);
                                    ToastUtils.show(activity, "Unable to reset your password.");
                                }
                            }
                        });
            }

        }
    }
}
