/*
 * A dialog that asks for a name and posts a new Type with the given parent id on the event bus.
 * show packs the button titles, title, content layout, parent id and title id into the arguments,
 * and onCreate reads them back. Once views are bound, onActivityCreated fills in the name, opens
 * the keyboard and wires the buttons. Results reach other code only through the Bus, never by a
 * return value.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.event.type.SaveTypeEvent;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AddTypeDialogFragment extends MaterialDialogFragment {

    @Inject Bus bus;
    @Inject Handler mainThread;

    private long parentId;
    private int titleId;

    @InjectView(R.id.dialog_add_type_name) EditText typeNameText;

    /**
     * parentId becomes the parent id of the saved type, and titleId is a string resource that is
     * resolved at once for the title.
     */
    public static void show(FragmentActivity activity, int titleId, long parentId) {
        AddTypeDialogFragment dialogFragment = new AddTypeDialogFragment();
        Bundle args = Arguments.create().setLeftButtonTitle(activity.getString(android.R.string.cancel))
                .setRightButtonTitle(activity.getString(android.R.string.ok))
                .setTitle(activity.getString(titleId))
                .setContentResId(R.layout.dialog_add_type).build();
        // The extras go into the same Bundle as the base dialog's settings, so they are kept when
        // the fragment is recreated.
        args.putLong("parentId", parentId);
        args.putInt("titleId", titleId);
        dialogFragment.setArguments(args);
        dialogFragment.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        parentId = arguments.getLong("parentId");
        titleId = arguments.getInt("titleId");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The keyboard request is deferred by 200 ms, and the activity null check skips it if the
        // fragment has lost its activity before the Runnable runs.
        typeNameText.postDelayed(new Runnable() {

            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    InputMethodManager keyboard = (InputMethodManager) activity.
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(typeNameText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);

        String name = getString(R.string.default_type_name);
        typeNameText.setText(name);
        // Selecting the whole default text lets the first keystroke replace it.
        typeNameText.setSelection(0, name.length());

        setLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        setRightButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String typeName = typeNameText.getText().toString();

                Type type = new Type();
                type.setName(typeName);
                type.setParentId(parentId);

                // The field's text is sent unchanged, so an empty name is posted too.
                bus.post(new SaveTypeEvent(type));

                dismissAllowingStateLoss();
            }
        });
    }
}
