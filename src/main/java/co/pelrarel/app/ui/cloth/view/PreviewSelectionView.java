/*
 * A translucent surface, placed above the window, that shows a bitmap cut to a user-drawn path and
 * can crop its own rendering to that path. onDraw outlines the path, clips to it, draws the bitmap
 * centre-cropped inside the clip, then outlines the path again above the image. getSelectionResult
 * renders the view into a bitmap through BitmapUtils and cuts out the path's bounding box plus a
 * 10 px margin, clamped to the rendered size. setPath must have received a non-null path before
 * getSelectionResult is called.
 */
package co.pelrarel.app.ui.cloth.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import co.pelrarel.app.util.BitmapUtils;
import co.pelrarel.app.util.GesturePaintUtils;

public class PreviewSelectionView extends SurfaceView {

    private Bitmap bitmap;
    private Paint gesturePaint = new Paint();
    private Path path;

    public PreviewSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        gesturePaint.setColor(Color.WHITE);
        GesturePaintUtils.initGesturePaint(gesturePaint);
        // Hardware-accelerated canvases do not support clipPath before API 18, and onDraw clips to
        // the path. This covers API 12 to 17.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getSelectionResult() {
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        // These lines widen the bounds by 10 px on every side: bounds 50..150 become 40..160,
        // which gives a width of 120.
        rectF.left -= 10;
        rectF.right += 10;
        rectF.bottom += 10;
        rectF.top -= 10;
        int width = Math.round(rectF.width());
        int height = Math.round(rectF.height());
        int x = Math.round(rectF.left);
        int y = Math.round(rectF.top);
        Bitmap rendered = BitmapUtils.loadBitmapFromView(this);
        // The clamping keeps the crop inside the rendered bitmap so createBitmap gets valid
        // bounds. For example, a left of -5 becomes 0, and a width of 120 starting at x 0 on a 100
        // px wide render is cut to 100.
        if (x < 0) {
            x = 0;
        }
        if (y < 0) {
            y = 0;
        }
        if (y + height > rendered.getHeight()) {
            height = rendered.getHeight() - y;
        }
        if (x + width > rendered.getWidth()) {
            width = rendered.getWidth() - x;
        }
        return Bitmap.createBitmap(rendered, x, y, width, height);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The first stroke is drawn before clipping, so its full width shows. After clipPath, only
        // pixels inside the path are drawn.
        if (path != null && !path.isEmpty()) {
            canvas.drawPath(path, gesturePaint);
            canvas.clipPath(path);
        }
        if (bitmap != null) {
            CustomView.scaleCenterCrop(bitmap, canvas, getHeight(), getWidth(), null);
        }
        // The path is drawn a second time, after the bitmap, so the outline sits on top of the
        // image.
        if (path != null) {
            canvas.drawPath(path, gesturePaint);
        }
    }
}
