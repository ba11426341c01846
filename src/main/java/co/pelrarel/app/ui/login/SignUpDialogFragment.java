/*
 * Shows a dialog with cancel and sign-up buttons around the dialog_sign_up form and wires its
 * controls once the fragment's view exists. The sign-up button posts an OnSignUpButtonClickedEvent
 * with the typed e-mail and password only when both fields pass their validators. The Facebook
 * button posts this class's own OnFacebookButtonClickedEvent; unlike the log-in form there is no
 * password-reset link, and cancel is the only control here that closes the dialog.
 */
package co.pelrarel.app.ui.login;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.andreabaccega.widget.FormEditText;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * E-mail sign-up dialog. It only posts events; AuthActivity creates the account and dismisses this
 * dialog on success or after a Facebook attempt. On an error the dialog stays open for another try.
 */
public class SignUpDialogFragment extends MaterialDialogFragment {

    private static final String TAG = SignUpDialogFragment.class.getSimpleName();

    @Inject
    Bus bus;

    /**
     * The same string serves as the title and as the confirm button's label; the arguments bundle
     * holds them with the layout so a recreated dialog gets the same form, and the returned
     * fragment is the one added under TAG.
     */
    public static DialogFragment show(FragmentActivity activity) {
        SignUpDialogFragment dialog = new SignUpDialogFragment();
        Bundle args = Arguments.create()
                .setTitle(activity.getString(R.string.auth_sign_up))
                .setLeftButtonTitle(activity.getString(android.R.string.cancel))
                .setRightButtonTitle(activity.getString(R.string.auth_sign_up))
                .setContentResId(R.layout.dialog_sign_up)
                .build();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The lookup waits for onActivityCreated because the content view exists only then; a
        // recreated dialog runs this again and gets fresh listeners.
        View root = getView();
        final FormEditText emailField = (FormEditText) root.findViewById(R.id.sign_up_email);
        final FormEditText passwordField = (FormEditText) root.findViewById(R.id.sign_up_password);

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
                    // Nothing here closes the form or clears it after posting, so the typed text
                    // stays for another try.
                    bus.post(new OnSignUpButtonClickedEvent(email, password));
                }
            }
        });

        root.findViewById(R.id.sign_up_facebook_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bus.post(new OnFacebookButtonClickedEvent());
            }
        });
    }

    /**
     * Otto matches subscribers by event class, so this event does not reach handlers of
     * LogInDialogFragment.OnFacebookButtonClickedEvent, nor the other way round.
     */
    public static class OnFacebookButtonClickedEvent {
    }

    public static class OnSignUpButtonClickedEvent {
        private final String email;
        private final String password;

        public OnSignUpButtonClickedEvent(String email, String password) {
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
