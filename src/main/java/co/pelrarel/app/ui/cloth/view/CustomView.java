package co.pelrarel.app.ui.cloth.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the picture being added, centre-cropped to the view. In highlight mode the picture is
 * dimmed, so the traced selection drawn above it by PreviewSelectionView stands out.
 */
public class CustomView extends View {

    private final Paint normalPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private final Paint dimmedPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private Bitmap bitmap;

    private boolean highlightMode;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimmedPaint.setColorFilter(new PorterDuffColorFilter(Color.argb(160, 0, 0, 0),
                PorterDuff.Mode.SRC_ATOP));
    }

    public void setHightlightMode(boolean highlightMode) {
        this.highlightMode = highlightMode;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            scaleCenterCrop(bitmap, canvas, getHeight(), getWidth(),
                    highlightMode ? dimmedPaint : normalPaint);
        }
    }

    /**
     * Draws source scaled to cover a width x height area at the canvas origin, keeping its aspect
     * ratio and centring it; the parts outside the area are cut off. A null paint draws plainly.
     * For example a 200x100 bitmap in a 100x100 area keeps its size and is drawn from x=-50.
     */
    public static void scaleCenterCrop(Bitmap source, Canvas canvas, int height, int width,
            Paint paint) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        if (sourceWidth == 0 || sourceHeight == 0 || width == 0 || height == 0) {
            return;
        }
        float scale = Math.max((float) width / sourceWidth, (float) height / sourceHeight);
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;
        float left = (width - scaledWidth) / 2;
        float top = (height - scaledHeight) / 2;
        RectF target = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        canvas.save();
        canvas.clipRect(0, 0, width, height);
        canvas.drawBitmap(source, null, target, paint);
        canvas.restore();
    }
}
