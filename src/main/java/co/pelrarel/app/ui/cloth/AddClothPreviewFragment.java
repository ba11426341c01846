/*
 * Shows the picture being added and lets the user outline part of it by drawing a gesture. The
 * picture Uri comes from the fragment arguments. Once the activity exists, the views are set up
 * under a progress dialog and BitmapLoader is asked to load the picture sized to the screen. The
 * loaded bitmap arrives as an Otto event while the fragment is resumed and goes into both the
 * reference view and the selection view. A finished gesture that is long enough becomes the
 * selection path and is reported to the host through OnSelectableListener; the host also uses this
 * fragment to fetch the cropped or the whole bitmap.
 */
package co.pelrarel.app.ui.cloth;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.BitmapLoader;
import co.pelrarel.app.ui.BaseFragment;
import co.pelrarel.app.ui.cloth.view.CustomGestureOverlayView;
import co.pelrarel.app.ui.cloth.view.CustomView;
import co.pelrarel.app.ui.cloth.view.PreviewSelectionView;
import co.pelrarel.app.util.BitmapUtils;
import co.pelrarel.app.util.DialogUtils;
import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.util.ToastUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class AddClothPreviewFragment extends BaseFragment {

    /**
     * Argument key under which the host passes the picture Uri; onCreate reads it.
     */
    public static final String ARGUMENT_PICTURE_URI = "uri";

    @Inject
    Bus                        bus;
    @Inject
    BitmapLoader               bitmapLoader;
    @InjectView(R.id.gesture_view)
    CustomGestureOverlayView   gestureView;
    @InjectView(R.id.reference)
    CustomView                 reference;
    @InjectView(R.id.preview_selection)
    PreviewSelectionView       previewSelection;
    private OnSelectableListener listener;
    private Gesture            gesture;
    private ProgressDialog     progressDialog;
    private Uri                editedPictureUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        editedPictureUri = getArguments().getParcelable(ARGUMENT_PICTURE_URI);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Bus registration follows onResume and onPause, so bitmap-loaded events posted while the
        // fragment is paused are not delivered to it.
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

    /**
     * Host callbacks: started fires at the beginning of every gesture, finished only when the
     * gesture is long enough.
     */
    interface OnSelectableListener {
        public void onSelectionStarted();

        public void onSelectionFinished();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInsanceState) {
        // The layout is inflated with a null parent, and the views are then bound to this root.
        View root = inflater.inflate(R.layout.fragment_add_cloth_preview, null);
        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the progress dialog, the content resolver and the display metrics all
        // need getActivity.
        initViews();
        loadPicture();
    }

    private void initViews() {
        showLoading(R.string.progress_dialog_initializing);

        gestureView.addOnGestureListener(new GestureOverlayView.OnGestureListener() {

            @Override
            public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
                listener.onSelectionStarted();
            }

            @Override
            public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {

                // The overlay is closed before its gesture is read. A selection shorter than the
                // threshold hides the preview and turns highlighting off without calling
                // onSelectionFinished, so the host still counts the picture as uncropped.
                gestureView.close();

                gesture = gestureView.getGesture();

                if (!hasLongEnoughSelection()) {
                    reference.setHightlightMode(false);
                    previewSelection.setVisibility(View.INVISIBLE);
                } else {
                    previewSelection.setVisibility(View.VISIBLE);
                    reference.setHightlightMode(true);
                    // store path
                    Path path = new Path(gestureView.getGesturePath());
                    previewSelection.setPath(path);
                    previewSelection.setBackgroundColor(Color.TRANSPARENT);
                    previewSelection.invalidate();

                    listener.onSelectionFinished();
                }
            }

            @Override
            public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
            }

            @Override
            public void onGesture(GestureOverlayView overlay, MotionEvent event) {

            }
        });
    }

    private void loadPicture() {
        ContentResolver contentResolver = getActivity().getContentResolver();

        // A null Uri shows the blocking error dialog instead of starting a load.
        if (editedPictureUri == null) {
            displayError();
            LogUtils.error(getClass(), new Exception("Picture URI is null"));
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            int height = dm.heightPixels;
            int width = dm.widthPixels;
            // The load target is the screen height less 100 pixels by the full screen width, and
            // the loader receives height before width.
            height -= 100; // petit correctif

            bitmapLoader.load(contentResolver, editedPictureUri, height, width);
        }
    }

    /**
     * Otto calls this with BitmapLoader results. A failure shows the same error dialog as a null
     * Uri; a success hides the progress dialog and shows the picture.
     */
    @Subscribe
    public void onEvent(BitmapLoader.BitmapLoadedEvent event) {
        if (event.isFailure()) {
            displayError();
        } else {
            Bitmap bitmap = event.getBitmap();
            displayPicture(bitmap);
        }
    }

    /**
     * The dialog cannot be cancelled or closed by touching outside, so its button, which hides
     * loading and finishes the activity, is the only way out.
     */
    private void displayError() {
        Dialog dialog = DialogUtils.showErrorDialog(getActivity(),
                R.string.dialog_error_picture_null, "[BUGS] Error during adding clothing item",
                new DialogUtils.ButtonClickedListener() {

                    @Override
                    public void onButtonClicked() {
                        hideLoading();
                        getActivity().finish();
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void displayPicture(Bitmap bitmap) {
        hideLoading();
        ToastUtils.show(getActivity(), R.string.toast_add_cloth_help);
        previewSelection.setBitmap(bitmap);
        reference.setVisibility(View.VISIBLE);
        reference.setBitmap(bitmap);
    }

    /**
     * Rotating discards the current outline: highlighting is cleared and the preview is hidden.
     * Both views get the same rotated bitmap, taken from the preview, so repeated calls add up;
     * two calls give 180 degrees.
     */
    public void rotateBy90() {
        LogUtils.i(getClass(), "rotate by 90 the bitmap");
        reference.setHightlightMode(false);
        previewSelection.setVisibility(View.INVISIBLE);

        Bitmap bitmap = previewSelection.getBitmap();
        bitmap = BitmapUtils.rotate(bitmap, 90);
        reference.setBitmap(bitmap);
        reference.invalidate();

        previewSelection.setBitmap(bitmap);
        previewSelection.invalidate();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast on a host that cannot receive selection callbacks, because the gesture
        // listener calls listener without checking it.
        if (!(activity instanceof OnSelectableListener)) {
            throw new ClassCastException("The parent activity must implement "
                    + OnSelectableListener.class.getSimpleName());
        }
        listener = (OnSelectableListener) activity;
    }

    public boolean hasLongEnoughSelection() {
        // The gesture length must exceed 150, so a length of 150 is rejected and 151 accepted;
        // having no gesture at all also counts as too short.
        return gesture != null && gesture.getLength() > 150;
    }

    public void showLoading(int text) {
        // Each call creates a new non-cancelable dialog and overwrites progressDialog, so only the
        // most recent one can be reached by hideLoading.
        progressDialog = new ProgressDialog(getActivity());
        String message = getString(text);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideLoading() {
        // Dismisses only a dialog that is showing, and does nothing when called again or before
        // any showLoading.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public Bitmap getCroppedBitmap() {
        return previewSelection.getSelectionResult();
    }

    public Bitmap getOriginalBitmap() {
        return previewSelection.getBitmap();
    }
}
