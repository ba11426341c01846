/*
 * Bitmap helpers for sampling a dominant colour, rendering views into bitmaps, stamping a logo,
 * rotating, computing decode sample sizes, decoding bytes and writing bitmaps to files. Storage
 * format and quality come from FileManager constants, except in storePNG, which forces PNG. Errors
 * while reading the asset or writing a file are logged. The logo method then returns null, and the
 * store methods return without signalling.
 */
package co.pelrarel.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import co.pelrarel.app.R;
import co.pelrarel.app.core.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Scales the bitmap to a 1x10 column and walks its pixels from the top, skipping values equal
     * to any of the three listed constants. If all ten match, the last pixel read is used. The
     * result is unpadded hex after a '#', so an opaque pixel gives eight digits including alpha,
     * and zero becomes six zeros.
     */
    public static String findMainColor(Bitmap pBitmap) {
        int _color, y = 0;
        Bitmap minBitmap = Bitmap.createScaledBitmap(pBitmap, 1, 10, false);
        _color = minBitmap.getPixel(0, 0);
        while ((_color == 0 || _color == 16777215 || _color == -1)
                && y < minBitmap.getHeight()) {
            _color = minBitmap.getPixel(0, y++);
        }
        String _result = Integer.toHexString(_color);
        if (_result.equals("0")) {
            _result = "000000";
        }
        return "#" + _result;
    }

    /**
     * The view must already have a non-zero size, because createBitmap rejects a zero width or
     * height. layout is called at the origin with the current size, which also moves the view's
     * own position within its parent to 0,0.
     */
    public static Bitmap loadBitmapFromView(View root) {

        Bitmap bitmapToWrite = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapToWrite);

        root.layout(0, 0, root.getWidth(), root.getHeight());

        root.draw(canvas);
        return bitmapToWrite;
    }

    /**
     * Same as loadBitmapFromView, but the canvas is first filled with main_background, so
     * transparent parts of the view show that colour.
     */
    public static Bitmap loadBitmapFromViewWithBackgroundColor(View root) {

        Bitmap bitmapToWrite = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapToWrite);
        root.layout(0, 0, root.getWidth(), root.getHeight());
        int backgroundColor = root.getResources().getColor(R.color.main_background);
        canvas.drawColor(backgroundColor);

        root.draw(canvas);
        return bitmapToWrite;
    }

    /**
     * Adds a watermark logo at the bottom right of the picture.
     */
    public static Bitmap applyPelraRelLogo(Context context, Bitmap combination) {
        // The Canvas draws straight into combination, so that bitmap must be mutable; the same
        // instance is returned.
        Canvas c = new Canvas(combination);

        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inScaled = false;
        o.inSampleSize = 1;
        o.inDither = false;
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;

        try {
            InputStream istr = context.getAssets().open("img/logo_from_pelrarel.png");
            Bitmap logoFromPelraRel = BitmapFactory.decodeStream(istr);
            istr.close();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            int width = combination.getWidth();
            int height = combination.getHeight();
            int logoHeight = logoFromPelraRel.getHeight();
            int logoWidth = logoFromPelraRel.getWidth();
            int margin = 10;
            // Example: a 1080x1920 image with a 200x80 logo gives left 870 and top 1830.
            int left = width - logoWidth - margin;
            int top = height - logoHeight - margin;

            c.drawBitmap(logoFromPelraRel, left, top, paint);
        } catch (IOException e) {
            LogUtils.error(BitmapUtils.class, e);
            return null;
        }
        return combination;
    }

    /**
     * Returns a new bitmap of the whole source rotated by degree, with filtering on.
     */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        LogUtils.i(BitmapUtils.class, "rotate by " + degree + " width:" + w + " height:" + h);

        Matrix mtx = new Matrix();
        mtx.setRotate(degree);

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }

    public static void storePNG(Bitmap combination, File destination) {
        storeBitmap(Bitmap.CompressFormat.PNG, FileManager.COMPRESS_QUALITY, combination,
                destination);
    }

    public static void storeBitmap(Bitmap combination, File destination) {
        storeBitmap(FileManager.COMPRESS_FORMAT, FileManager.COMPRESS_QUALITY, combination,
                destination);
    }

    /**
     * A false return from compress only skips the success log; the stream is still closed.
     * IOExceptions are logged and not rethrown.
     */
    private static void storeBitmap(Bitmap.CompressFormat format, int quality,
                                    Bitmap combination,
                                    File destination) {
        try {

            FileOutputStream out = new FileOutputStream(destination);
            if (combination.compress(format, quality, out)) {
                LogUtils.d(BitmapUtils.class, "combination temporary file has been correctly created");
            }
            out.close();

        } catch (IOException e) {
            LogUtils.error(BitmapUtils.class, "error during creation of a temporary file",
                    e);
        }
    }

    /**
     * Reads outHeight/outWidth, so options must come from a decode that filled them. Note the
     * height-then-width order. Example: raw 2000x1500, required 500x500 gives ratios 4 and 3,
     * minimum 3, result 3. No downscaling needed returns 1.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int reqHeight, int reqWidth) {
        int sampleSize = 1;
        final int rawHeight = options.outHeight;
        final int rawWidth = options.outWidth;
        if (rawHeight > reqHeight || rawWidth > reqWidth) {
            final int heightRatio = Math.round((float) rawHeight / (float) reqHeight);
            final int widthRatio = Math.round((float) rawWidth / (float) reqWidth);
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        LogUtils.d(BitmapUtils.class, "req height:" + reqHeight + "req width:" + reqWidth);
        LogUtils.d(BitmapUtils.class, "raw height:" + rawHeight + "raw width:" + rawWidth + "sampleSize:" + sampleSize);
        return sampleSize;
    }

    /**
     * Mutable so the result can back a Canvas, e.g. applyPelraRelLogo. Undecodable bytes give
     * null.
     */
    public static Bitmap createBitmapFromBytes(byte[] bytes) {
        BitmapFactory.Options mo = new BitmapFactory.Options();
        mo.inMutable = true;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                mo);
    }
}
