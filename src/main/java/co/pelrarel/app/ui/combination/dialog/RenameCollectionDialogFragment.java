/*
 * Shows a one-field rename dialog for a Collection. On OK it writes the typed name into that
 * Collection and posts a SaveCollectionEvent on the injected bus. show() packs the Collection into
 * the fragment arguments under "collection". onActivityCreated reads it back, prefills the field
 * and wires both buttons, so the Collection is only mutated when OK is pressed.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.event.collection.SaveCollectionEvent;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import javax.inject.Inject;

public class RenameCollectionDialogFragment extends MaterialDialogFragment {

	@Inject
	Bus bus;

	@InjectView(R.id.dialog_field)
	EditText field;

	public static void show(FragmentActivity act, Collection collection) {
		RenameCollectionDialogFragment dialog = new RenameCollectionDialogFragment();
		Bundle args = Arguments.create()
				.setContentResId(R.layout.dialog_one_field)
				.setRightButtonTitle(act.getString(android.R.string.ok))
				.setLeftButtonTitle(act.getString(android.R.string.cancel))
				.setTitle(act.getString(R.string.dialog_rename)).build();
		// This key must match the one read back in onActivityCreated, or the getParcelable call
		// there returns nothing to rename.
		args.putParcelable("collection", collection);
		dialog.setArguments(args);

		dialog.show(act.getSupportFragmentManager(), "");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final Collection collection = getArguments().getParcelable("collection");
		field.setText(collection.getName());
		setLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel leaves the Collection untouched, and dismissAllowingStateLoss lets the
				// dialog close even after the activity has saved its state.
				dismissAllowingStateLoss();
			}
		});
		setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is used as typed, with no trim or empty check, so a blank field is
				// saved as a blank name.
				String name = field.getText().toString();
				collection.setName(name);
				// This fragment only changes the name and announces it; persisting is left to
				// whoever subscribes to SaveCollectionEvent.
				bus.post(new SaveCollectionEvent(collection));
				dismiss();
			}
		});
	}
}
