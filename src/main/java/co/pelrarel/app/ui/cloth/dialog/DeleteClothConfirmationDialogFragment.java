/*
 * A confirmation dialog for deleting a Cloth. show stores the cloth and message in the fragment
 * arguments, onCreate reads them back, and onActivityCreated shows the message and wires the
 * buttons. Confirming posts a DeleteClothEvent on the Bus; the dialog deletes nothing itself.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.event.cloth.DeleteClothEvent;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.ui.view.MaterialDialogFragment;

import com.squareup.otto.Bus;

import javax.inject.Inject;

public class DeleteClothConfirmationDialogFragment extends MaterialDialogFragment {

	@Inject Bus bus;

	private String message;
	private Cloth cloth;

	@InjectView(R.id.dialog_label) TextView confirmationText;

	public static void show(FragmentActivity activity, Cloth cloth, String message) {
		DeleteClothConfirmationDialogFragment dialogFragment = new DeleteClothConfirmationDialogFragment();
		Bundle args = Arguments.create().setRightButtonTitle(activity.getString(android.R.string.ok))
				.setLeftButtonTitle(activity.getString(android.R.string.cancel))
				.setTitle(activity.getString(R.string.dialog_delete))
				.setContentResId(R.layout.dialog_one_label)
				.build();
		args.putString("message", message);
		// The cloth is stored as a Parcelable so it can be written out with the arguments and
		// restored when the fragment is recreated.
		args.putParcelable("cloth", cloth);
		dialogFragment.setArguments(args);
		dialogFragment.show(activity.getSupportFragmentManager(), "");
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle args = getArguments();
        // Without arguments, cloth and message stay null, so the label gets null text and the
        // event carries a null cloth.
        if(args != null){
            cloth = args.getParcelable("cloth");
            message = args.getString("message");
        }
        
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        confirmationText.setText(message);

        setRightButtonClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		// Only the OK button posts the event; Cancel just closes the dialog.
        		bus.post(new DeleteClothEvent(cloth));
        		dismiss();
        	}
        });
        
        setLeftButtonClickListener(new View.OnClickListener() {
        	
        	@Override
        	public void onClick(View v) {
        		dismissAllowingStateLoss();
        	}
        });
    }
}
