package co.pelrarel.app.util;

import android.content.res.Resources;
import android.graphics.Paint;

/**
 * Shared look of the cut-out outline drawn with the finger.
 */
public final class GesturePaintUtils {

    /**
     * Stroke width in dp.
     */
    private static final float STROKE_WIDTH_DP = 4f;

    private GesturePaintUtils() {
    }

    /**
     * Turns paint into a smooth, round-ended outline stroke. The color is left as the caller set
     * it.
     */
    public static void initGesturePaint(Paint paint) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH_DP * density);
    }
}
