/*
 * Grid with non-sticky section headers that passes every touch event to a SimpleScrollDetector
 * before the grid's normal handling, so a caller can receive scroll changes through setListener.
 */
package co.pelrarel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import co.pelrarel.app.ui.view.sticky.StickyGridHeadersGridView;

public class ExtendedGridView extends StickyGridHeadersGridView {

    private SimpleScrollDetector simpleScrollDetector;

    public ExtendedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        simpleScrollDetector = new SimpleScrollDetector(getContext());
        setAreHeadersSticky(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        simpleScrollDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public void setListener(SimpleScrollDetector.OnScrollChangeListener listener) {
        simpleScrollDetector.setListener(listener);
    }
}
