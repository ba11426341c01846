/*
 * Tutorial dialog built by hand with CustomDialogUtils: a dialog without a title that holds the
 * tutorial layout and an OK button. Pressing OK records through UserInfos that the add-outfit
 * tutorial was seen, then closes the dialog.
 */
package co.pelrarel.app.ui.combination.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import co.pelrarel.app.R;
import co.pelrarel.app.UserInfos;
import co.pelrarel.app.ui.BaseDialogFragment;
import co.pelrarel.app.ui.BaseFragment;
import co.pelrarel.app.util.CustomDialogUtils;

import javax.inject.Inject;

public class AddOutfitTutorialDialogFragment extends BaseDialogFragment {

    @Inject UserInfos userInfos;

    public static void show(FragmentManager fManager) {
        AddOutfitTutorialDialogFragment addOutfitTuto = new AddOutfitTutorialDialogFragment();
        addOutfitTuto.show(fManager, "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Injection runs here, before the listener that reads userInfos is set up; userInfos gets
        // no value anywhere else in this class.
        BaseFragment.inject(this);

        Context context = getActivity();

        Dialog dialog = CustomDialogUtils.createDialogWithoutTitle(context);
        View content = View.inflate(context, R.layout.dialog_tutorial_combination, null);
        CustomDialogUtils.addView(dialog, content);
        Button okButton = CustomDialogUtils.addOkButton(dialog);
        okButton.setBackgroundResource(R.drawable.dialog_button);

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userInfos.setHasSeenAddOutfitTutorial();
                dismiss();
            }
        });

        // With back presses and outside taps both disabled, closing the dialog from the screen
        // always goes through OK, which sets the seen flag first.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
