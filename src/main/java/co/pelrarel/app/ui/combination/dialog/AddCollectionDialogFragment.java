/*
 * Dialog that asks for a name and posts a SaveCollectionEvent carrying a new Collection on the
 * Otto bus. show packs the layout, title and button labels into the fragment arguments.
 * onActivityCreated runs once the content views are bound; it prefills the name, wires both
 * buttons and asks for the keyboard.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.event.collection.SaveCollectionEvent;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AddCollectionDialogFragment extends MaterialDialogFragment {

    @Inject Bus bus;

    @InjectView(R.id.add_collection_name) EditText collectionNameText;

    public static void show(FragmentActivity activity) {
        AddCollectionDialogFragment fragment = new AddCollectionDialogFragment();
        Bundle arguments = Arguments.create() //
                .setContentResId(R.layout.dialog_add_collection) //
                .setTitle(activity.getString(R.string.dialog_title_add_collection)) //
                .setRightButtonTitle(activity.getString(android.R.string.ok)) //
                .setLeftButtonTitle(activity.getString(android.R.string.cancel)) //
                .build();
        fragment.setArguments(arguments);
        fragment.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String defaultCollName = getString(R.string.default_collection_name);
        collectionNameText.setText(defaultCollName);
        // Selecting the whole default name means the first keystroke replaces it, while an
        // untouched name is posted unchanged.
        collectionNameText.setSelection(0, defaultCollName.length());
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is taken as typed, so an empty name is posted too; nothing is checked
                // here.
                String collectionName = collectionNameText.getText().toString();
                Collection coll = new Collection();
                coll.setName(collectionName);
                bus.post(new SaveCollectionEvent(coll));
                // dismissAllowingStateLoss lets the click close the dialog even after the activity
                // has saved its state.
                dismissAllowingStateLoss();
            }
        });

        setLeftButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // The request runs 200 ms later from the view's queue. If the fragment has lost its
        // activity by then, getActivity returns null and no keyboard is asked for.
        collectionNameText.postDelayed(new Runnable() {

            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(collectionNameText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);

    }
}
