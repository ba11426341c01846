/*
 * Shows a dialog that lets the user rename a Type. show stores the Type in the fragment arguments
 * next to the MaterialDialogFragment layout and button titles; onActivityCreated reads it back,
 * prefills the text field, and wires cancel to close the dialog and OK to write the new name onto
 * that Type and post a SaveTypeEvent on the bus. bus and field must be set by injection before
 * onActivityCreated runs, since both are used there and in the OK handler.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.event.type.SaveTypeEvent;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import javax.inject.Inject;

public class RenameTypeDialogFragment extends MaterialDialogFragment {

    @Inject
    Bus bus;
    @InjectView(R.id.dialog_field)
    EditText field;

    public static void show(final FragmentActivity activity, final Type type) {
        RenameTypeDialogFragment fragment = new RenameTypeDialogFragment();
        Bundle args = Arguments.create()
                .setContentResId(R.layout.dialog_one_field)
                .setRightButtonTitle(activity.getString(android.R.string.ok))
                .setLeftButtonTitle(activity.getString(android.R.string.cancel))
                .setTitle(activity.getString(R.string.dialog_rename))
                .build();
        // Fragment arguments are restored when Android recreates the fragment, so the Type is read
        // back under the same "type" key in onActivityCreated.
        args.putParcelable("type", type);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Type type = getArguments().getParcelable("type");
        field.setText(type.getName());

        setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw if the activity's state has already been
                // saved.
                dismissAllowingStateLoss();
            }
        });

        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken as typed, so an empty field produces an empty name.
                String name = field.getText().toString();
                // The same Type object read from the arguments is changed in place and then
                // posted.
                type.setName(name);
                bus.post(new SaveTypeEvent(type));
                dismiss();
            }
        });
    }
}
