/*
 * A gesture overlay that paints the stroke path itself in yellow, with fading disabled so a
 * finished stroke stays on screen. draw replaces the default drawing without calling super and
 * renders only while a gesture exists and is visible. close joins the path's end back to its
 * start, then invalidates so the closed outline is drawn.
 */
package co.pelrarel.app.ui.cloth.view;

import android.content.Context;
import android.gesture.GestureOverlayView;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import co.pelrarel.app.util.GesturePaintUtils;

public class CustomGestureOverlayView extends GestureOverlayView {

    private Paint paint = new Paint();

    public CustomGestureOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.YELLOW);
        GesturePaintUtils.initGesturePaint(paint);
        setFadeEnabled(false);
    }

    @Override
    public void draw(Canvas canvas) {
        if (getGesture() != null && isGestureVisible()) {
            canvas.drawPath(getGesturePath(), paint);
        }
    }

    public void close() {
        getGesturePath().close();
        invalidate();
    }
}
