/*
 * Configurable dialog that shows a title, a content layout chosen by resource id, and up to two
 * text buttons. Callers build its argument Bundle with the nested Arguments builder. onCreate
 * copies those arguments into fields, and onCreateView inflates the frame, inserts the content,
 * binds the views and then sets the title and button visibility from the fields. Full mode removes
 * the container's top and side margins and hides the title. The protected setters let subclasses
 * change the buttons after the views exist.
 */
package co.pelrarel.app.ui.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.BaseDialogFragment;
import co.pelrarel.app.ui.BaseFragment;

public class MaterialDialogFragment extends BaseDialogFragment {

    /**
     * These keys are shared by the Arguments builder and onCreate, so both sides read and write
     * the same entries.
     */
    private static final String LEFT_BUTTON_TITLE_ARGUMENT_KEY = "left_button_title";
    private static final String RIGHT_BUTTON_TITLE_ARGUMENT_KEY = "right_button_title";
    private static final String TITLE_ARGUMENT_KEY = "title";
    private static final String CONTENT_ARGUMENT_KEY = "content_res_id";
    private static final String FULL_MODE_ARGUMENT_KEY = "full_mode";

    @InjectView(R.id.dialog_material_title)
    TextView dialogTitle;

    @InjectView(R.id.dialog_material_left_button)
    TextView dialogLeftButton;

    @InjectView(R.id.dialog_material_right_button)
    TextView dialogRightButton;

    @InjectView(R.id.dialog_material_buttons)
    ViewGroup materialButtons;

    private String leftButtonTitle;
    private String rightButtonTitle;
    private String title;
    private int contentResId;
    private boolean fullMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragment.inject(this);
        Bundle arguments = getArguments();
        // Without arguments every field keeps its default: null titles, a content id of 0 and full
        // mode off.
        if (arguments != null) {
            leftButtonTitle = arguments.getString(LEFT_BUTTON_TITLE_ARGUMENT_KEY);
            rightButtonTitle = arguments.getString(RIGHT_BUTTON_TITLE_ARGUMENT_KEY);
            title = arguments.getString(TITLE_ARGUMENT_KEY);
            // getInt returns 0 when the key is absent.
            contentResId = arguments.getInt(CONTENT_ARGUMENT_KEY);
            fullMode = arguments.getBoolean(FULL_MODE_ARGUMENT_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_material, container);
        ViewGroup dialogContainer = (ViewGroup) root.findViewById(R.id.dialog_material_container);
        if (fullMode) {
            // Full mode: drop the top and side margins of the content container
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialogContainer.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        // The content layout is attached inside the container after the margins are adjusted and
        // before the views are bound.
        inflater.inflate(contentResId, dialogContainer, true);
        // Binding happens after the content is inflated, so the views exist when the fields are
        // set.
        ButterKnife.inject(this, root);

        // The title is set even in full mode; there it is only hidden, not cleared.
        dialogTitle.setText(title);
        if (fullMode) {
            dialogTitle.setVisibility(View.GONE);
        }
        // This branch only ever makes a button visible. A button whose title is null or empty
        // keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(leftButtonTitle)) {
            dialogLeftButton.setVisibility(View.VISIBLE);
            dialogLeftButton.setText(leftButtonTitle);
        }
        if (!TextUtils.isEmpty(rightButtonTitle)) {
            dialogRightButton.setText(rightButtonTitle);
            dialogRightButton.setVisibility(View.VISIBLE);
        }
        // The whole button row is hidden only when neither button ended up visible, for example
        // when both titles are empty and the layout leaves both buttons hidden.
        if (dialogRightButton.getVisibility() != View.VISIBLE && dialogLeftButton.getVisibility() != View.VISIBLE) {
            materialButtons.setVisibility(View.GONE);
        }
        return root;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.MaterialDialogTheme);
        // The title bar is dropped because the layout draws its own title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    /**
     * Listeners attach to views that are bound in onCreateView, so these calls must come after it.
     */
    protected void setLeftButtonClickListener(View.OnClickListener leftButtonClickListener) {
        dialogLeftButton.setOnClickListener(leftButtonClickListener);
    }

    protected void setRightButtonClickListener(View.OnClickListener rightButtonClickListener) {
        dialogRightButton.setOnClickListener(rightButtonClickListener);
    }

    /**
     * Unlike onCreateView, an empty title here hides the button. The materialButtons row's
     * visibility is not recalculated.
     */
    protected void setLeftButtonTitle(String leftButtonTitle) {
        this.leftButtonTitle = leftButtonTitle;
        if (!TextUtils.isEmpty(leftButtonTitle)) {
            dialogLeftButton.setText(leftButtonTitle);
            dialogLeftButton.setVisibility(View.VISIBLE);
        } else {
            dialogLeftButton.setVisibility(View.GONE);
        }
    }

    protected void setRightButtonTitle(String rightButtonTitle) {
        this.rightButtonTitle = rightButtonTitle;
        if (!TextUtils.isEmpty(rightButtonTitle)) {
            dialogRightButton.setText(rightButtonTitle);
            dialogRightButton.setVisibility(View.VISIBLE);
        } else {
            dialogRightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fluent builder for the fragment's arguments. Each setter writes one key into the same Bundle
     * and returns this, so calls can be chained from create() through to build().
     */
    public static class Arguments {

        private Bundle arguments;

        private Arguments() {
            arguments = new Bundle();
        }

        public Arguments setLeftButtonTitle(String leftButtonTitle) {
            arguments.putString(LEFT_BUTTON_TITLE_ARGUMENT_KEY, leftButtonTitle);
            return this;
        }

        public Arguments setRightButtonTitle(String rightButtonTitle) {
            arguments.putString(RIGHT_BUTTON_TITLE_ARGUMENT_KEY, rightButtonTitle);
            return this;
        }

        public Arguments setContentResId(int contentResId) {
            // Rejecting zero and negative ids here keeps a bad id from reaching the inflate call
            // in onCreateView.
            if (contentResId <= 0) {
                throw new IllegalArgumentException("contentResId cannot be <= 0");
            }
            arguments.putInt(CONTENT_ARGUMENT_KEY, contentResId);
            return this;
        }

        public Arguments setTitle(String title) {
            arguments.putString(TITLE_ARGUMENT_KEY, title);
            return this;
        }

        public Arguments setFullMode(boolean fullMode) {
            arguments.putBoolean(FULL_MODE_ARGUMENT_KEY, fullMode);
            return this;

        }

        /**
         * Returns the builder's own Bundle, not a copy, so later setter calls still change it.
         */
        public Bundle build() {
            return arguments;
        }

        /**
         * The private constructor makes create() the only way to get a builder.
         */
        public static Arguments create() {
            return new Arguments();
        }
    }

}
