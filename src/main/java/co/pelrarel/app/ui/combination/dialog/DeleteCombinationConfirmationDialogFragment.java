/*
 * Asks the user to confirm deleting a combination. show stores the combination as a parcelable
 * argument, and onCreate reads it back. onActivityCreated puts the combination's name into the
 * message and wires two buttons: OK posts DeleteCombinationEvent on the bus and closes, and Cancel
 * only closes.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.event.combination.DeleteCombinationEvent;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import javax.inject.Inject;

public class DeleteCombinationConfirmationDialogFragment extends MaterialDialogFragment {

    @Inject
    Bus bus;

    @InjectView(R.id.dialog_label)
    TextView confirmationText;

    /**
     * Set in onCreate from the "combination" argument; onActivityCreated needs it to build the
     * message.
     */
    private Combination combination;

    public static void show(FragmentActivity activity, Combination combination) {
        DeleteCombinationConfirmationDialogFragment fragment =
                new DeleteCombinationConfirmationDialogFragment();

        Bundle arguments = Arguments.create()
                .setRightButtonTitle(activity.getString(android.R.string.cancel))
                .setLeftButtonTitle(activity.getString(android.R.string.ok))
                .setTitle(activity.getString(R.string.dialog_delete))
                .setContentResId(R.layout.dialog_one_label)
                .build();

        // The key must match the one read in onCreate.
        arguments.putParcelable("combination", combination);

        fragment.setArguments(arguments);
        // The fragment is added with an empty tag.
        fragment.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            combination = arguments.getParcelable("combination");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The name fills the format argument of the delete message resource.
        String name = combination.getName();
        String message = getString(R.string.dialog_message_delete_outfit, name);
        confirmationText.setText(message);

        setRightButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel posts nothing; it closes the dialog even if the state has already been
                // saved.
                dismissAllowingStateLoss();
            }
        });

        setLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion is requested only through the bus; this dialog does not delete anything
                // itself.
                bus.post(new DeleteCombinationEvent(combination));
                DeleteCombinationConfirmationDialogFragment.this.dismiss();
            }
        });

    }

}
