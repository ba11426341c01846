/*
 * Shows a dialog with cancel and log-in buttons around the dialog_log_in form, then wires its
 * controls once the fragment's view exists. The log-in button posts an OnLoginButtonClickedEvent
 * carrying the typed e-mail and password only when both fields pass their validators. The Facebook
 * button posts this class's own OnFacebookButtonClickedEvent, and the forgot-password link opens
 * ResetPasswordDialog over the same activity. Cancel is the only control here that closes the
 * dialog.
 */
package co.pelrarel.app.ui.login;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.common.ResetPasswordDialog;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.andreabaccega.widget.FormEditText;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * E-mail log-in dialog. It only posts events; AuthActivity runs the log-in and dismisses this dialog
 * on success or after a Facebook attempt. On an error the dialog stays open for another try.
 */
public class LogInDialogFragment extends MaterialDialogFragment {

    private static final String TAG = LogInDialogFragment.class.getSimpleName();

    @Inject
    Bus bus;

    /**
     * The arguments bundle carries the titles and the content layout, so a recreated dialog gets
     * the same form back; the returned fragment is the one just added under TAG, which the caller
     * can keep to dismiss it later.
     */
    public static DialogFragment show(FragmentActivity activity) {
        LogInDialogFragment dialog = new LogInDialogFragment();
        Bundle args = Arguments.create()
                .setTitle(activity.getString(R.string.auth_log_in))
                .setLeftButtonTitle(activity.getString(android.R.string.cancel))
                .setRightButtonTitle(activity.getString(R.string.auth_log_in))
                .setContentResId(R.layout.dialog_log_in)
                .build();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fields are looked up here because the content view only exists after creation; this
        // also runs for a recreated dialog, so its listeners are set anew each time.
        View root = getView();
        final FormEditText emailField = (FormEditText) root.findViewById(R.id.log_in_email);
        final FormEditText passwordField = (FormEditText) root.findViewById(R.id.log_in_password);

        setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are tested so that each shows its own error.
                boolean emailValid = emailField.testValidity();
                boolean passwordValid = passwordField.testValidity();
                if (emailValid && passwordValid) {
                    String email = emailField.getText().toString();
                    String password = passwordField.getText().toString();
                    // Nothing is cleared or dismissed after posting, so the form keeps its text if
                    // the log-in fails.
                    bus.post(new OnLoginButtonClickedEvent(email, password));
                }
            }
        });

        root.findViewById(R.id.log_in_facebook_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bus.post(new OnFacebookButtonClickedEvent());
            }
        });

        root.findViewById(R.id.log_in_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPasswordDialog.show(getActivity());
            }
        });
    }

    /**
     * Distinct from SignUpDialogFragment.OnFacebookButtonClickedEvent: Otto delivers by event
     * class, so a subscriber must handle each class to catch both dialogs.
     */
    public static class OnFacebookButtonClickedEvent {
    }

    public static class OnLoginButtonClickedEvent {
        private final String email;
        private final String password;

        public OnLoginButtonClickedEvent(String email, String password) {
            this.email = email;
            this.password = password;
        }

        public String getEmail() {
            return email;
        }

        public String getPassword() {
            return password;
        }
    }
}
