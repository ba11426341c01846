/*
 * Keeps each thumb as a fraction from 0 to 1 of the span between two fixed bounds, maps fractions
 * to a screen x inside a thumb-radius margin for drawing and touch, and maps them back to numbers
 * when read. A touch-down picks a thumb with findThumb; moves and the release reposition it
 * through moveThumb, which keeps the low fraction at or below the high one. The listener hears of
 * the change on release, or on each move when notifyWhileDragging is set. pressedThumb is shared
 * between the touch handling and onDraw, which enlarges the thumb being dragged.
 */
package co.pelrarel.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import co.pelrarel.app.R;

/**
 * Horizontal bar with two thumbs that select a range between a fixed minimum and maximum. The
 * values are kept as fractions of the whole range and converted back when read. The selection
 * starts as the whole range.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int NO_THUMB = 0;
    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final double absoluteMinValue;
    private final double absoluteMaxValue;

    /**
     * Invariant 0 ≤ normalizedMin ≤ normalizedMax ≤ 1, kept by setSelectedValues and moveThumb.
     */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;

    /**
     * The thumb the current gesture drags; NO_THUMB outside a gesture or when the touch began away
     * from both thumbs.
     */
    private int pressedThumb = NO_THUMB;

    private boolean notifyWhileDragging;

    private OnRangeSeekBarChangeListener<T> listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float thumbRadius;
    private final float lineHeight;
    private final int activeColor;

    public RangeSeekBar(T absoluteMin, T absoluteMax, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMin.doubleValue();
        this.absoluteMaxValue = absoluteMax.doubleValue();
        density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 4 * density;
        activeColor = context.getResources().getColor(R.color.accent_color);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * When true the listener is called on every move of a thumb, otherwise only when it is
     * released.
     */
    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    /**
     * Moves the thumbs to the given values, kept within the bar's range.
     */
    public void setSelectedValues(T min, T max) {
        // Example with bounds 0 and 500: min 100 and max 600 give normalizedMax = min(1, 1.2) = 1
        // and normalizedMin = 0.2, and a min above max is pulled down to max. Max is set first so
        // min can be clamped against it; with a zero or negative span nothing changes.
        double range = absoluteMaxValue - absoluteMinValue;
        if (range > 0) {
            normalizedMax = Math.min(1d, Math.max(0d, (max.doubleValue() - absoluteMinValue) / range));
            normalizedMin = Math.min(normalizedMax, Math.max(0d, (min.doubleValue() - absoluteMinValue) / range));
            invalidate();
        }
    }

    /**
     * The app's bars select prices, so values are read back as Float.
     */
    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        // With bounds 0 and 500, a fraction of 0.2 reads back as 100.0f.
        return (T) Float.valueOf((float) (absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue)));
    }

    private float toScreenX(double normalized) {
        // Width 300 px and radius 36 px leave 228 px of travel, so a fraction of 0.5 lands at 36 +
        // 114 = 150 px; the margin keeps a thumb at either end fully on the view.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double toNormalized(float screenX) {
        float usable = getWidth() - 2 * thumbRadius;
        // A view narrower than two radii, or not yet laid out, has no travel, so every touch maps
        // to 0.
        if (usable <= 0) {
            return 0d;
        }
        double result = (screenX - thumbRadius) / usable;
        return Math.min(1d, Math.max(0d, result));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a width limit the bar asks for 200 dp; the height is the thumb diameter plus 8
        // dp and never grows to fill an exact or at-most spec, only shrinks to fit it.
        int width = Math.round(200 * density);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height = Math.round(2 * thumbRadius + 8 * density);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float minX = toScreenX(normalizedMin);
        float maxX = toScreenX(normalizedMax);

        paint.setColor(Color.LTGRAY);
        // The grey track runs between the two extreme thumb centres, then the accent segment
        // between the current thumbs is painted over it, and the thumbs come last so they sit on
        // top.
        canvas.drawRect(thumbRadius, centerY - lineHeight / 2, getWidth() - thumbRadius,
                centerY + lineHeight / 2, paint);

        paint.setColor(activeColor);
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);

        drawThumb(canvas, minX, centerY, pressedThumb == MIN_THUMB);
        drawThumb(canvas, maxX, centerY, pressedThumb == MAX_THUMB);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        paint.setColor(activeColor);
        canvas.drawCircle(x, y, pressed ? thumbRadius : thumbRadius * 0.75f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius * 0.3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Asking the parent not to intercept keeps a scrolling container from taking over
                // the drag once a thumb is held.
                pressedThumb = findThumb(x);
                if (pressedThumb != NO_THUMB) {
                    setPressed(true);
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(x);
                    if (notifyWhileDragging) {
                        notifyListener();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(x);
                    pressedThumb = NO_THUMB;
                    setPressed(false);
                    invalidate();
                    notifyListener();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the positions reached by earlier moves and does not
                // call the listener.
                pressedThumb = NO_THUMB;
                setPressed(false);
                invalidate();
                break;
            default:
                break;
        }
        // The gesture is kept from the down on, so the release reaches this view and its touch
        // listener.
        return true;
    }

    /**
     * The thumb under x (within twice its radius), the nearer one when both are in reach. When
     * the thumbs overlap, the one that can still move towards x is taken.
     */
    private int findThumb(float x) {
        float minDistance = Math.abs(x - toScreenX(normalizedMin));
        float maxDistance = Math.abs(x - toScreenX(normalizedMax));
        float reach = 2 * thumbRadius;
        if (minDistance > reach && maxDistance > reach) {
            return NO_THUMB;
        }
        if (minDistance == maxDistance) {
            // Equal distances mostly mean the thumbs overlap; a touch left of them, or a pair
            // pinned at the right end, takes the min thumb so it can move left, otherwise the max
            // thumb so it can move right. Example: both at 1 with x on them picks MIN_THUMB.
            boolean towardsStart = x < toScreenX(normalizedMin) || normalizedMax >= 1d;
            return towardsStart ? MIN_THUMB : MAX_THUMB;
        }
        return minDistance < maxDistance ? MIN_THUMB : MAX_THUMB;
    }

    private void moveThumb(float x) {
        double value = toNormalized(x);
        if (pressedThumb == MIN_THUMB) {
            // The min thumb cannot pass the max one: with max at 0.5, a touch at 0.8 sets min to
            // 0.5.
            normalizedMin = Math.min(value, normalizedMax);
        } else if (pressedThumb == MAX_THUMB) {
            normalizedMax = Math.max(value, normalizedMin);
        }
        invalidate();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}
