package co.pelrarel.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ViewUtils {

    /**
     * Time left for the dialog to show before the keyboard is asked for.
     */
    private static final int KEYBOARD_DELAY_MS = 200;

    private ViewUtils() {
    }

    /**
     * Focuses editText and opens the soft keyboard on it after 200 ms, unless the activity is
     * finishing by then.
     */
    public static void forceOpenKeyboardDelay(final EditText editText, final Activity activity) {
        editText.requestFocus();
        editText.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, KEYBOARD_DELAY_MS);
    }

    /**
     * Grows the touch area of view by extraPx pixels on each side through a TouchDelegate on its
     * parent. Runs once the view is laid out; the parent keeps one delegate, so the last call
     * wins.
     */
    public static void expandTouchableArea(final View view, final int extraPx) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {

            @Override
            public void run() {
                Rect hitRect = new Rect();
                view.getHitRect(hitRect);
                hitRect.top -= extraPx;
                hitRect.left -= extraPx;
                hitRect.bottom += extraPx;
                hitRect.right += extraPx;
                parent.setTouchDelegate(new TouchDelegate(hitRect, view));
            }
        });
    }

    /**
     * Draws view in software, for canvas operations that hardware layers do not support.
     */
    public static void disableHardwareAcceleration(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
