/*
 * Screen that turns a picked picture into a saved clothing item. It reads the picture Uri from its
 * intent and hosts AddClothPreviewFragment to show the picture and let the user outline a region.
 * The fragment's selection callbacks record whether an outline exists. Validating shows an info
 * dialog, preceded by a warning when nothing was outlined, and the dialog's OK posts a
 * SaveClothEvent with the cropped or the original bitmap on the Otto bus. The bus reply,
 * clothSaved, either shows an error dialog or returns the cloth to the caller as RESULT_OK and
 * finishes.
 */
package co.pelrarel.app.ui.cloth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.R;
import co.pelrarel.app.core.service.event.cloth.SaveClothEvent;
import co.pelrarel.app.core.service.event.cloth.SaveClothResult;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.BaseActivity;
import co.pelrarel.app.ui.cloth.dialog.InfosDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.NoCropDialogFragment;
import co.pelrarel.app.util.DialogUtils;
import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.util.ToastUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class AddClothActivity extends BaseActivity implements AddClothPreviewFragment.OnSelectableListener,
        InfosDialogFragment.InfosDialogListener, NoCropDialogFragment.NoCropDialogFragmentListener {

    public static final int    REQUEST_CODE = 100;

    private static final String TAG = AddClothActivity.class.getSimpleName();

    @Inject
    Bus                     bus;

    private Uri                picture;

    @InjectView(R.id.signup_button)
    Button                     validateButton;

    private AddClothPreviewFragment previewFragment;

    private boolean            hasCropped;

    /**
     * Build intents with this method so the Uri is stored under the "picture" key that onCreate
     * reads back.
     */
    public static Intent createIntent(Activity activity, Uri picture) {

        Intent intent = new Intent(activity, AddClothActivity.class);
        intent.putExtra("picture", picture);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cloth);
        ButterKnife.inject(this);

        // Intents built by createIntent always carry extras, so getExtras is non-null for them; a
        // null Uri is handled just below.
        picture = getIntent().getExtras().getParcelable("picture");
        // Registered before any save can be requested so that clothSaved receives the
        // SaveClothResult; the matching unregister happens in onDestroy.
        bus.register(this);

        if (picture == null) {
            LogUtils.error(getClass(), new Exception("picture uri is null"));

            DialogUtils.showErrorDialog(this, R.string.dialog_error_adding_clothing_item,
                    "[BUGS] Picture error", new DialogUtils.ButtonClickedListener() {

                        @Override
                        public void onButtonClicked() {
                            finish();
                        }
                    });
        } else {
            // The preview fragment is attached only when a Uri exists; otherwise the error dialog
            // finishes the activity.
            initPreviewFragment();
        }
    }

    private void initPreviewFragment() {
        previewFragment = new AddClothPreviewFragment();
        Bundle arguments = new Bundle();

        arguments.putParcelable(AddClothPreviewFragment.ARGUMENT_PICTURE_URI, picture);
        previewFragment.setArguments(arguments);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.preview_fragment_container, previewFragment).commit();
    }

    @OnClick(R.id.signup_button)
    void validateButtonClicked() {
        // hasCropped is true only after the preview reported a long enough outline. Without one,
        // the no-crop warning is shown unless the "no_crop_disabled" preference is set, and the
        // warning's OK leads back to validate through onOkClicked.
        if (!hasCropped) {
            //dont crop, display alert dialog
            SharedPreferences prefs = getSharedPreferences("tutorial", MODE_PRIVATE);
            //ONLY if popup not disabled
            if (!prefs.getBoolean("no_crop_disabled", false)) {
                NoCropDialogFragment.show(this);
                return;
            }
        }

        validate();
    }

    /**
     * Disables the button so validation cannot start twice while the info dialog is open;
     * onDismiss re-enables it and hides the loading dialog.
     */
    private void validate() {
        //lock button
        validateButton.setEnabled(false);
        //show loading
        previewFragment.showLoading(R.string.progress_dialog_saving);
        //show infos dialog
        InfosDialogFragment.show(AddClothActivity.this,null);
    }

    @OnClick(R.id.rotate_button)
    void rotateButtonClicked() {
        previewFragment.rotateBy90();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);

        // previewFragment stays null when the picture Uri was null, hence the check before hiding
        // its progress dialog.
        if (previewFragment != null) {
            previewFragment.hideLoading();
        }
    }


    private void displayToast(Type type) {
        previewFragment.hideLoading();
        String message = getString(R.string.toast_cloth_added, type.getName());
        ToastUtils.show(this, message);
    }

    /**
     * Every new gesture clears the flag at once, so a short gesture that never reaches
     * onSelectionFinished leaves the picture treated as uncropped.
     */
    @Override
    public void onSelectionStarted() {
        hasCropped = false;
    }

    @Override
    public void onSelectionFinished() {
        hasCropped = true;
    }

    @Override
    public void onInfosDialogOkButtonClicked(Cloth cloth) {
        LogUtils.d(getClass(), "ChooseTypeDialogEvent received");

        saveSelection(cloth);
    }

    /**
     * Picks the outlined region when hasCropped is set and the whole loaded bitmap otherwise, then
     * posts it with the cloth details; the outcome arrives later in clothSaved.
     */
    private void saveSelection(Cloth cloth) {

        Log.d(TAG, "saveSelection");

        Bitmap result = null;
        if (hasCropped) {
            result = previewFragment.getCroppedBitmap();
        } else {
            result = previewFragment.getOriginalBitmap();
        }

        // save bitmap
        bus.post(new SaveClothEvent(cloth, result));
    }

    /**
     * Otto delivers SaveClothResult here while the activity is registered. On failure the message
     * is logged and the dialog finishes the activity with no result set. On success the cloth goes
     * under the "cloth" extra and RESULT_OK is set before finish, so the caller receives it.
     */
    @Subscribe
    public void clothSaved(SaveClothResult saveClothResult) {
        if (saveClothResult.isFailure()) {
            LogUtils.error(getClass(), new Exception(saveClothResult.getErrorMessage()));
            DialogUtils.showErrorDialog(this, R.string.dialog_error_adding_clothing_item,
                    "Problem during cloth saving process", new DialogUtils.ButtonClickedListener() {

                @Override
                public void onButtonClicked() {
                    finish();
                }
            });
        } else {
            Cloth cloth = saveClothResult.getCloth();
            Type type = cloth.getType();
            displayToast(type);

            Intent data = new Intent();
            data.putExtra("cloth", cloth);
            setResult(Activity.RESULT_OK, data);
            MDTracker.onClothAdded();
            finish();
        }
    }

	/**
	 * Undoes validate's loading state so the user can validate again.
	 */
	@Override
	public void onDismiss() {
	    previewFragment.hideLoading();
        validateButton.setEnabled(true);
	}

	/**
	 * Confirming the no-crop warning goes on with the uncropped picture.
	 */
	@Override
	public void onOkClicked() {
		validate();
		
	}
}
