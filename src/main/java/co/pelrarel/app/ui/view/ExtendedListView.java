/*
 * Sticky-header list view that passes every touch event to a TouchEventHandler, which reports
 * gestures to the TouchListener supplied through setListener.
 */
package co.pelrarel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ExtendedListView extends StickyListHeadersListView implements View.OnTouchListener {

    private TouchEventHandler touchHandler;

    public ExtendedListView(Context context) {
        super(context);
        initTouchHandling();
    }

    public ExtendedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchHandling();
    }

    public ExtendedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchHandling();
    }

    /**
     * Each constructor calls this, so touchHandler is never null once construction ends.
     */
    private void initTouchHandling() {
        touchHandler = new TouchEventHandler(getContext());
        // The view is its own touch listener, so a later setOnTouchListener call would replace it
        // and stop the forwarding.
        setOnTouchListener(this);
    }

    public void setListener(TouchListener listener) {
        touchHandler.setListener(listener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchHandler.handleTouchEvent(event);
        // Returning false leaves the event unconsumed, so scrolling and item clicks still work as
        // usual.
        return false;
    }

}
