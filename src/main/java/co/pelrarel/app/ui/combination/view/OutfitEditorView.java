/*
 * Lets the user arrange clothing bitmaps on a transparent surface. addCloth decodes an item and
 * appends it to an ordered list whose order is the paint order, so the last item is drawn on top.
 * onTouchEvent passes every event to a scale detector and a gesture detector. onDown picks the
 * topmost item under the finger; later ACTION_MOVE events drag it, pinches rescale it, a confirmed
 * single tap moves it one layer down, and a double tap shrinks it away and removes it. The touched
 * item and last touch point are shared between these callbacks and are cleared on ACTION_UP, and
 * onDraw repaints the whole list after each change.
 */
package co.pelrarel.app.ui.combination.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.animation.AnticipateInterpolator;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.ClothBitmapHolder;
import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.core.sync.cache.CacheUtils;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.ui.view.SimpleAnimatorListener;
import co.pelrarel.app.util.DialogUtils;
import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.util.ViewUtils;
import co.pelrarel.app.util.debug.Timer;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The drawable is drawn at particular starting coords, given by a translation vector T,
 * that is the upper-left corner of the drawable.
 */
public class OutfitEditorView extends SurfaceView implements GestureDetector.OnGestureListener, GestureDetector
        .OnDoubleTapListener {

    /**
     * Applies pinch gestures to the item picked in onDown. It never selects an item itself, so a
     * pinch that starts on empty space changes nothing.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (aClothIsTouching()) {
                // Scale factors compound per event: at scale 1.0, a factor of 1.1 gives 1.1. A
                // result outside the open range 0.3 to 2 is dropped rather than clamped, so the
                // item keeps its last accepted scale.
                float scale = currentBitmapClothTouched.getScale() * detector.getScaleFactor();
                if (scale > 0.3f && scale < 2) {
                    currentBitmapClothTouched.setScale(scale);
                }
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Dropping the selection when the pinch ends stops the remaining finger from dragging
            // the item once isInProgress turns false. touchedPoint is left set, but
            // aClothIsTouching needs both values.
            currentBitmapClothTouched = null;
            super.onScaleEnd(detector);
        }

    }

    /**
     * Stacking order: index 0 is painted first (bottom) and the last element last (top). Hit
     * testing walks the list backwards so that it agrees with what is visible.
     */
    private LinkedList<ClothBitmapHolder> bitmaps = new LinkedList<>();
    /**
     * Item chosen by onDown, or null. It is the target for drags and pinches and is drawn with the
     * highlight and a dashed frame.
     */
    private ClothBitmapHolder currentBitmapClothTouched;
    /**
     * Finger position of the previous event, used as the base for drag deltas.
     */
    private PointF touchedPoint;
    private Paint paint = new Paint();
    private LightingColorFilter highlightColorFilter;
    private ScaleGestureDetector scaleGestureDetector;
    private GestureDetector gestureDetector;

    public OutfitEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        // The white multiplier leaves each channel unchanged, and the add colour 10 lies in the
        // blue byte, so only blue is raised slightly on the selected item.
        highlightColorFilter = new LightingColorFilter(Color.WHITE, 10);
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        gestureDetector = new GestureDetector(getContext(), this);
        gestureDetector.setOnDoubleTapListener(this);
        // SurfaceView skips onDraw by default; this makes invalidate() reach onDraw.
        setWillNotDraw(false);
        ViewUtils.disableHardwareAcceleration(this);
        // So let's draw on top
        setZOrderOnTop(true);
        // And create a transparent background
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }

    /**
     * True while at least one item is in the list.
     */
    public boolean hasStartedEditing() {
        return bitmaps != null && bitmaps.size() > 0;
    }

    /**
     * Prefers the cached bytes for the item and falls back to decoding the file at its path. If
     * both fail, it shows an error dialog and adds nothing; the dialog needs the context to be an
     * Activity.
     */
    public void addCloth(Cloth cloth, Cache cache) {
        String cacheKey = CacheUtils.getCacheKey(cloth);
        byte[] clothBytes = cache.getAsBytes(cacheKey);

        Bitmap bitmap;
        if (clothBytes != null) {
            bitmap = BitmapFactory.decodeByteArray(clothBytes, 0, clothBytes.length);
        } else {
            bitmap = BitmapFactory.decodeFile(cloth.getPath());
        }

        if (bitmap == null) {
            DialogUtils.showErrorDialog((Activity) getContext(),
                    R.string.dialog_error_item_load, "[BUGS] Add clothing item problem");
            LogUtils.error(getClass(), new Exception("bitmap is null"));
            return;
        }

        final float scale;
        final float centerX, centerY;
        // Stored coordinates restore a saved layout. Otherwise the position is chosen so the
        // bitmap sits centred: a 600x800 view and a 200x300 bitmap give 300-100=200 and
        // 400-150=250. Integer division happens before the conversion to float.
        if (cloth.hasCoordinates()) {
            centerX = cloth.getX();
            centerY = cloth.getY();
            scale = cloth.getScale();
        } else {
            centerX = this.getWidth() / 2 - bitmap.getWidth() / 2;
            centerY = this.getHeight() / 2 - bitmap.getHeight() / 2;
            scale = 1;
        }
        PointF center = new PointF(centerX, centerY);
        long clothId = cloth.getId();
        ClothBitmapHolder bitmapCloth = new ClothBitmapHolder(clothId, bitmap, center, scale);
        // Appended last, so a new item is drawn on top and is the first one found on touch.
        bitmaps.addLast(bitmapCloth);
        invalidate();
    }


    /**
     * When there are items, this returns the live list rather than a copy, so changes made by the
     * caller affect what is drawn.
     */
    public List<ClothBitmapHolder> getCurrentCombination() {
        return (bitmaps.isEmpty()) ? new ArrayList<ClothBitmapHolder>() : bitmaps;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Timer.start();
        // Erase the entire canvas making it fully transparent
        canvas.drawColor(Color.TRANSPARENT);

        // Paints items in list order, so later items cover earlier ones.
        Iterator<ClothBitmapHolder> iterator = bitmaps.iterator();
        while (iterator.hasNext()) {
            final ClothBitmapHolder bitmapCloth = iterator.next();
            final float left, top, right, bottom;
            left = bitmapCloth.getX();
            top = bitmapCloth.getY();
            right = left + bitmapCloth.getWidth();
            bottom = top + bitmapCloth.getHeight();

            // Clears the dash effect that the selected item's frame may have left on the shared
            // paint.
            paint.setPathEffect(null);
            Timer.checkpoint("init");

            // set the scale
            Matrix scaleMatrix = new Matrix();
            // Scales around the holder's centre, so the item grows or shrinks in place. setMatrix
            // replaces the whole canvas matrix for this item.
            scaleMatrix.setScale(bitmapCloth.getScale(), bitmapCloth.getScale(), bitmapCloth.getCenterX(),
                    bitmapCloth.getCenterY());
            canvas.setMatrix(scaleMatrix);
            Timer.checkpoint("scale");

            // The selected item gets a dashed grey frame at its unscaled bounds. The frame is
            // drawn under the same matrix so it scales with the item, and the highlight filter
            // stays on the paint for the bitmap.
            if (bitmapCloth.equals(currentBitmapClothTouched)) {
                paint.setColorFilter(highlightColorFilter);
                RectF rectF = new RectF(left, top, right, bottom);
                paint.setColor(Color.GRAY);
                paint.setStyle(Paint.Style.STROKE);
                // Dashes 15 px long with 20 px gaps, starting 5 px into the pattern.
                paint.setPathEffect(new DashPathEffect(new float[]{15, 20}, 5));
                canvas.drawRect(rectF, paint);
                Timer.checkpoint("selector drawn");
            }

            canvas.drawBitmap(bitmapCloth.getBitmap(), left, top, paint);
            Timer.checkpoint("bitmap drawn");

            // Resetting the matrix keeps this item's scale from carrying over to the next item.
            // The filter is removed only after the selected item, so items drawn after it are not
            // brightened.
            canvas.setMatrix(null);
            Timer.checkpoint("cancel scaling");
            if (bitmapCloth.equals(currentBitmapClothTouched)) {
                paint.setColorFilter(null);
                Timer.checkpoint("cancel hightlight");
            }
        }
        Timer.stop("Combination editor");
    }

    /**
     * Both drag and pinch need a selected item and a reference point.
     */
    private boolean aClothIsTouching() {
        return touchedPoint != null && currentBitmapClothTouched != null;
    }

    /**
     * Both detectors see each event first, so onDown has already picked the item before
     * ACTION_MOVE uses it here. The method returns true so the view receives the rest of the
     * gesture, and it invalidates after every event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // Let's detect touch event on the bitmap
        float x = event.getX();
        float y = event.getY();

        int action = event.getActionMasked();
        switch (action) {
            // Moves are ignored while a pinch is in progress, so two fingers resize the item
            // without also dragging it.
            case MotionEvent.ACTION_MOVE: {
                // Now if we move our finger, check if a bitmap is being touched
                if (aClothIsTouching() && !scaleGestureDetector.isInProgress()) {

                    // first, get the distance between the current touched bitmap
                    // and the touched point
                    float deltaX = x - touchedPoint.x;
                    float deltaY = y - touchedPoint.y;

                    // get the translation vector
                    float newX = currentBitmapClothTouched.getX() + deltaX;
                    float newY = currentBitmapClothTouched.getY() + deltaY;

                    // set the new translation vector
                    currentBitmapClothTouched.setPoint(new PointF(newX, newY));
                    // Storing the new point makes each delta relative to the previous event:
                    // fingers at 100, then 110, then 125 move the item by 10 and then by 15.
                    touchedPoint.x = x;
                    touchedPoint.y = y;
                }
                break;
            }

            // Ends the drag; a later gesture must pass through onDown again to select an item.
            case MotionEvent.ACTION_UP: {
                // The user has released his finger from the view,
                // let's clear the current bitmap being touched
                currentBitmapClothTouched = null;
                touchedPoint = null;
            }
        }

        invalidate();
        return true;
    }

    /**
     * Selects the topmost item under the finger, and leaves the selection unchanged when the touch
     * hits no item. onTouchEvent ignores the detector's result, so returning false has no effect
     * on event delivery.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        // detect the bitmap being touched
        ClothBitmapHolder bitmapCloth = bitmapAtPosition(x, y);
        if (bitmapCloth != null) {
            currentBitmapClothTouched = bitmapCloth;
            touchedPoint = new PointF(motionEvent.getX(), motionEvent.getY());
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * Removal is animated: the item stays in the list, and can still be hit, until the 400 ms
     * shrink ends.
     */
    private void removeItem(float x, float y) {
        ClothBitmapHolder bitmapCloth = bitmapAtPosition(x, y);
        if (bitmapCloth != null) {
            startDisappearAnimation(bitmapCloth, 400);
        }
    }

    /**
     * Walks from the top of the stack down, so the first hit is the visible item. Returns null
     * when no item covers the point.
     */
    private ClothBitmapHolder bitmapAtPosition(float x, float y) {
        ClothBitmapHolder bitmapCloth = null;
        // No need to iterate from the beginning the user touch the last item.
        Iterator<ClothBitmapHolder> iterator = bitmaps.descendingIterator();
        while (iterator.hasNext()) {
            ClothBitmapHolder currentBitmapCloth = iterator.next();
            // The clickable area is not the same as the view as it can be rescaled
            RectF rectF = computeTheTouchableArea(currentBitmapCloth);
            // Then check if the user has actually touch the item or not.
            if (rectF.contains(x, y)) {
                bitmapCloth = currentBitmapCloth;
                break;
            }
        }
        return bitmapCloth;
    }

    /**
     * The hit area is the unscaled rectangle mapped through the same centre-based scale that
     * onDraw uses. For example, a 100x100 item at (0,0) with centre (50,50) and scale 2 covers -50
     * to 150 on both axes.
     */
    private RectF computeTheTouchableArea(ClothBitmapHolder currentBitmapCloth) {
        RectF rectF = new RectF(currentBitmapCloth.getX(), currentBitmapCloth.getY(),
                currentBitmapCloth.getX() + currentBitmapCloth.getWidth(),
                currentBitmapCloth.getY() + currentBitmapCloth.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(currentBitmapCloth.getScale(), currentBitmapCloth.getScale(), currentBitmapCloth.getCenterX
                (), currentBitmapCloth.getCenterY());
        matrix.mapRect(rectF);
        return rectF;
    }

    /**
     * ObjectAnimator drives the holder's "scale" property through its setScale setter, from the
     * current value to 0, and redraws on every frame. The anticipate curve first grows the item
     * slightly before shrinking it. At the end, the holder is removed from the list and the
     * listeners are dropped.
     */
    private void startDisappearAnimation(final ClothBitmapHolder bitmap, int duration) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(bitmap, "scale", bitmap.getScale(), 0);
        animator.setDuration(duration);
        animator.setInterpolator(new AnticipateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                invalidate();
            }
        });
        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bitmaps.remove(bitmap);
                animator.removeAllListeners();
            }
        });
        animator.start();
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    /**
     * A double tap removes the item under the finger.
     */
    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        removeItem(motionEvent.getX(), motionEvent.getY());
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    /**
     * A confirmed single tap, meaning one not followed by a second tap, pushes the item one layer
     * down.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        moveBack(motionEvent.getX(), motionEvent.getY());
        return false;
    }

    /**
     * Swaps the item with the one just below it in paint order, and leaves the bottom item (index
     * 0) in place. With [A, B, C], a tap on C gives [A, C, B].
     */
    private void moveBack(float x, float y) {
        ClothBitmapHolder clothBitmapHolder = bitmapAtPosition(x, y);
        if (clothBitmapHolder != null) {
            int currentIndex = bitmaps.indexOf(clothBitmapHolder);
            if (currentIndex - 1 >= 0) {
                ClothBitmapHolder oldCloth = bitmaps.get(currentIndex - 1);
                bitmaps.set(currentIndex - 1, clothBitmapHolder);
                bitmaps.set(currentIndex, oldCloth);
                invalidate();
            }
        }
    }

    /**
     * Replaces the list instead of clearing it, so a list returned earlier by
     * getCurrentCombination keeps its items.
     */
    public void reset() {
        bitmaps = new LinkedList<>();
        invalidate();
    }
}
