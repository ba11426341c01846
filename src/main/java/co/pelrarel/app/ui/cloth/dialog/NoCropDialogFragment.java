/*
 * Shows a non-cancelable dialog whose checkbox turns the no-crop notice off. Each checkbox change
 * is written to SharedPreferences at once, whichever button is pressed afterwards. OK calls the
 * host activity's onOkClicked and then dismisses, while Cancel only dismisses. onAttach casts the
 * activity to NoCropDialogFragmentListener unconditionally, so the host must implement it.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

public class NoCropDialogFragment extends MaterialDialogFragment {

    @InjectView(R.id.checkbox)
    CheckBox checkBox;

    public NoCropDialogFragmentListener listener;

    public static void show(FragmentActivity activity) {
        NoCropDialogFragment dialogFragment = new NoCropDialogFragment();
        Bundle arguments = Arguments.create()
                .setContentResId(R.layout.dialog_no_crop)
                .setTitle(activity.getString(R.string.dialog_no_crop_title))
                .setRightButtonTitle(activity.getString(android.R.string.ok))
                .setLeftButtonTitle(activity.getString(android.R.string.cancel))
                .build();
        dialogFragment.setArguments(arguments);

        dialogFragment.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With cancelation off, Back and outside touches do not close the dialog; only the two
        // buttons do.
        setCancelable(false);
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismissal, while the fragment is still attached.
                listener.onOkClicked();
                NoCropDialogFragment.this.dismiss();
            }
        });

        setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoCropDialogFragment.this.dismissAllowingStateLoss();
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag lives in the "tutorial" preferences file under "no_crop_disabled";
                // commit() writes synchronously and its result is ignored.
                SharedPreferences prefs = getActivity().getSharedPreferences("tutorial", Context.MODE_PRIVATE);
                prefs.edit().putBoolean("no_crop_disabled", isChecked).commit();
            }
        });
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface fails here with ClassCastException.
        this.listener = (NoCropDialogFragmentListener) activity;
    }



    public static interface NoCropDialogFragmentListener {
        void onOkClicked();
    }
}
