/*
 * Shows a one-field rename dialog for a Combination and, on OK, stores the typed name through
 * CombinationService.updateCombinationDetails. show() puts the Combination into the fragment
 * arguments under "combination". onActivityCreated takes it back out, prefills the field and sets
 * both button listeners. Unlike the collection dialog, saving goes straight to the service rather
 * than through a bus event.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.CombinationService;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import javax.inject.Inject;

public class RenameCombinationDialogFragment extends MaterialDialogFragment {

	@Inject
	CombinationService combinationService;

	@Inject
	Bus bus;

	@InjectView(R.id.dialog_field)
	EditText field;

	public static void show(FragmentActivity act, Combination combination) {
		RenameCombinationDialogFragment dialog = new RenameCombinationDialogFragment();
		Bundle args = Arguments.create()
				.setContentResId(R.layout.dialog_one_field)
				.setRightButtonTitle(act.getString(android.R.string.ok))
				.setLeftButtonTitle(act.getString(android.R.string.cancel))
				.setTitle(act.getString(R.string.dialog_rename)).build();
		// The key "combination" must match the one read back in onActivityCreated.
		args.putParcelable("combination", combination);
		dialog.setArguments(args);

		dialog.show(act.getSupportFragmentManager(), "");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The Combination is captured as final so both click listeners act on this same instance.
		final Combination combi = getArguments().getParcelable("combination");
		field.setText(combi.getName());
		setLeftButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel leaves the Combination untouched, and dismissAllowingStateLoss lets the
				// dialog close even after the activity has saved its state.
				dismissAllowingStateLoss();
			}
		});
		setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is taken as typed, with no trim or empty check, so a blank field
				// becomes a blank name.
				String name = field.getText().toString();
				combi.setName(name);
				// The name is set on the object before this call, so the service receives the
				// already-renamed Combination.
				combinationService.updateCombinationDetails(combi);
				dismiss();
			}
		});
	}
}
