package co.pelrarel.app.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns the touch events of a scrolling view into "scroll up" and "scroll down" calls. A call is
 * made each time the finger has travelled more than the touch slop vertically since the last
 * call (or since it went down). A finger moving up scrolls the content down.
 */
public class SimpleScrollDetector {

    public interface OnScrollChangeListener {
        void onScrollUp();

        void onScrollDown();
    }

    private final int touchSlop;

    private OnScrollChangeListener listener;

    private float anchorY;

    private boolean tracking;

    public SimpleScrollDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true when the event made a scroll direction call.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean reported = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                anchorY = event.getY();
                tracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without a down (the down went to a child) starts the tracking here.
                if (!tracking) {
                    anchorY = event.getY();
                    tracking = true;
                    break;
                }
                float dy = event.getY() - anchorY;
                if (Math.abs(dy) > touchSlop) {
                    anchorY = event.getY();
                    if (listener != null) {
                        if (dy < 0) {
                            listener.onScrollDown();
                        } else {
                            listener.onScrollUp();
                        }
                        reported = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
            default:
                break;
        }
        return reported;
    }
}
