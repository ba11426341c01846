/*
 * Shows a what's-new dialog built from a layout, a title and an OK button, and records in the
 * injected UserInfos that it was seen. show() builds the fragment and its arguments.
 * onActivityCreated then locks the dialog against cancelling and sets the flag at creation, before
 * any button press.
 */
package co.pelrarel.app.ui.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import co.pelrarel.app.R;
import co.pelrarel.app.UserInfos;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import javax.inject.Inject;

public class WhatsNewVersionDialogFragment extends MaterialDialogFragment {

	@Inject UserInfos userInfos;

	public static void show(FragmentActivity activity) {
		WhatsNewVersionDialogFragment dialog = new WhatsNewVersionDialogFragment();
		Bundle bundle = Arguments.create()
				.setContentResId(R.layout.dialog_whats_new_version)
				.setTitle(activity.getString(R.string.whatsnew_title))
				.setRightButtonTitle(activity.getString(R.string.widget_ok))
				.build();
		dialog.setArguments(bundle);
		// The tag is empty.
		dialog.show(activity.getSupportFragmentManager(), "");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);
		// Runs on every onActivityCreated, including after recreation.
		userInfos.setHasSeenWhatsNew();
		setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
	}
}
