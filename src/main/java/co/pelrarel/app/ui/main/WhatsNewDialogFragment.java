/*
 * Older what's-new dialog. onActivityCreated routes both the right button and cancellation to
 * savePrefs. That records the seen flag in UserInfos and then dismisses the dialog.
 */
package co.pelrarel.app.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import co.pelrarel.app.UserInfos;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import javax.inject.Inject;

@Deprecated
public class WhatsNewDialogFragment extends MaterialDialogFragment {

	@Inject UserInfos userInfos;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setRightButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savePrefs(getActivity());
			}
		});
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				savePrefs(getActivity());
			}
		});
	}

	private void savePrefs(Context context) {
		userInfos.setHasSeenWhatsNew();
		dismiss();
	}
}
