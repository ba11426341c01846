package co.pelrarel.app.ui.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import co.pelrarel.app.ui.BaseDialogFragment;
import co.pelrarel.app.ui.BaseFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Dialog listing the entries of a string array. A picked row is posted on the bus as the event
 * built by the caller's EventCreator, then the dialog closes. Callers give each list their own
 * event subclass so that only their handler receives the choice; the event carries the row
 * position in the array.
 */
public class ChoiceDialogFragment extends BaseDialogFragment {

    private static final String TAG = ChoiceDialogFragment.class.getSimpleName();

    private static final String ARGUMENT_ARRAY = "array_res_id";
    private static final String ARGUMENT_TITLE = "title";

    /**
     * Builds the event posted for a picked row.
     */
    public interface EventCreator {
        OnChoiceItemSelectedEvent create(int position);
    }

    /**
     * Base of the posted events. position is the index of the picked entry in the array.
     */
    public static class OnChoiceItemSelectedEvent {

        private final int position;

        public OnChoiceItemSelectedEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    @Inject
    Bus bus;

    /**
     * Held in memory only: after a recreation it is null and the dialog closes itself in onStart.
     */
    private EventCreator eventCreator;

    public static void show(FragmentActivity activity, int arrayResId, EventCreator eventCreator) {
        show(activity, arrayResId, null, eventCreator);
    }

    /**
     * A null or empty title shows the list without a title.
     */
    public static void show(FragmentActivity activity, int arrayResId, String title,
            EventCreator eventCreator) {
        ChoiceDialogFragment fragment = new ChoiceDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_ARRAY, arrayResId);
        arguments.putString(ARGUMENT_TITLE, title);
        fragment.setArguments(arguments);
        fragment.eventCreator = eventCreator;
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragment.inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        int arrayResId = arguments.getInt(ARGUMENT_ARRAY);
        String title = arguments.getString(ARGUMENT_TITLE);

        MaterialDialog.Builder builder = MaterialUtils.defaultDialog(getActivity())
                .items(arrayResId)
                .autoDismiss(false)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position,
                            CharSequence text) {
                        onItemSelected(position);
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        return builder.build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A recreated dialog has lost its creator and could not report the choice.
        if (eventCreator == null) {
            dismissAllowingStateLoss();
        }
    }

    private void onItemSelected(int position) {
        if (eventCreator != null) {
            bus.post(eventCreator.create(position));
        }
        dismissAllowingStateLoss();
    }
}
