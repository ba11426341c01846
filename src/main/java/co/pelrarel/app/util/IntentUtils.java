package co.pelrarel.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Intents to other apps: mail, Play Store, camera and gallery. The camera and gallery results come
 * back to the fragment's onActivityResult with REQUEST_CODE_CAMERA and REQUEST_CODE_GALLERY.
 */
public final class IntentUtils {

    public static final int REQUEST_CODE_CAMERA = 1;

    public static final int REQUEST_CODE_GALLERY = 2;

    private static final String PLAY_STORE_APP_URL = "market://details?id=";

    private static final String PLAY_STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    private IntentUtils() {
    }

    /**
     * Opens a mail app on a new message to the given address with the given subject. Only mail
     * apps answer ACTION_SENDTO with a mailto: URI.
     */
    public static void sendEmail(Activity activity, String to, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", to, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.error(IntentUtils.class, e);
            ToastUtils.showLong(activity, "No e-mail app found. Write to " + to);
        }
    }

    /**
     * Opens this app's page in the Play Store app, or in the browser when the store is missing.
     */
    public static void goToPelraRelPlayStore(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_APP_URL + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_WEB_URL + packageName)));
            } catch (ActivityNotFoundException noBrowser) {
                LogUtils.error(IntentUtils.class, noBrowser);
            }
        }
    }

    /**
     * Asks a camera app to write a picture to pictureUri.
     *
     * @throws ActivityNotFoundException when no camera app is installed
     */
    public static void launchCamera(Fragment fragment, Uri pictureUri) throws ActivityNotFoundException {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Lets the user pick one image; the result's data holds its URI. Falls back to ACTION_PICK on
     * the media store when no app answers ACTION_GET_CONTENT.
     */
    public static void launchGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            fragment.startActivityForResult(intent, REQUEST_CODE_GALLERY);
        } catch (ActivityNotFoundException e) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            try {
                fragment.startActivityForResult(pickIntent, REQUEST_CODE_GALLERY);
            } catch (ActivityNotFoundException noGallery) {
                LogUtils.error(IntentUtils.class, noGallery);
                ToastUtils.showLong(fragment.getActivity(), "No gallery app found.");
            }
        }
    }
}
