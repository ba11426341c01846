/*
 * Abstract base for dialogs anchored at the bottom of the screen with a shared title and cancel
 * button. onCreateView inflates a common frame and asks the subclass to fill its content group.
 * The injected event bus is registered only while the fragment is resumed. The title and cancel
 * setters dereference view fields that are null until the frame's views are bound.
 */
package co.pelrarel.app.ui.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.R;
import co.pelrarel.app.ui.BaseDialogFragment;
import co.pelrarel.app.ui.BaseFragment;

import com.squareup.otto.Bus;

import javax.inject.Inject;

public abstract class FooterDialogFragment extends BaseDialogFragment {

    @InjectView(R.id.dialog_footer_title)
    TextView titleDialog;

    @InjectView(R.id.dialog_footer_cancel_button)
    TextView cancelButton;

    @Inject
    protected Bus bus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, so bus is already set when onResume registers it.
        BaseFragment.inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Anchors the dialog window to the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        lp.width = 500;
        lp.height = 500;

        // Touching outside the window cancels the dialog. Taps on the frame's own container are
        // handled separately by onClickOutside.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_footer, container);
        ViewGroup contentContainer = (ViewGroup) root.findViewById(R.id.dialog_footer_content);

        // The returned view is not used, so the content appears only if the subclass attaches it
        // to contentContainer itself.
        inflateContentView(inflater, contentContainer);

        return root;
    }

    /**
     * container is the frame's dialog_footer_content group, and the subclass builds the dialog
     * body inside it.
     */
    public abstract View inflateContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MDTracker.trackScreen(this);
    }

    /**
     * Tapping the footer container dismisses the dialog, just as the cancel button does.
     */
    @OnClick(R.id.dialog_footer_container)
    void onClickOutside() {
        dismiss();
    }

    @OnClick(R.id.dialog_footer_cancel_button)
    public void onCancelButtonClicked() {
        dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, so bus events reach this fragment
        // only while it is resumed.
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

    /**
     * These setters work only after the views are bound; before that, titleDialog and cancelButton
     * are null.
     */
    public void setTitle(String title) {
        titleDialog.setText(title);
    }

    public void setTitle(int titleRes) {
        titleDialog.setText(titleRes);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelButtonTitle(String title) {
        cancelButton.setText(title);
    }

    public void setCancelButtonTitle(int titleRes) {
        cancelButton.setText(titleRes);
    }

}
