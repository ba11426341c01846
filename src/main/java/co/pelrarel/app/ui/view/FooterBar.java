package co.pelrarel.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import co.pelrarel.app.R;

/**
 * Layout to dislay the bar at the bottom and provides feature to be show or
 * hide with a transition.
 */
public class FooterBar extends LinearLayout {

    /** Indicate if the bar is visible or not */
    private boolean visible = true;

    /**
     * Both animations are loaded on the first show() or hide() and reused afterwards.
     */
    private Animation showAnimation, hideAnimation;

    /** Canvas helper to draw lines */
    private Paint paint = new Paint();
    /** Color of the top line */
    private int lineColor;

    public FooterBar(Context context) {
        super(context);
        // This constructor sets no color, so the line uses Paint's default color, not the gray
        // fallback.
        paint.setStrokeWidth(3);
    }

    public FooterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, co.pelrarel.app.AppStyleables.FooterBar, 0, 0
                );
        try {
            // Falls back to gray when the attribute is not set.
            lineColor = a.getColor(
                    0,
                    Color.GRAY
                    );
            paint.setColor(lineColor);
        } finally {
            a.recycle();
        }
    }

    /**
     * Sets whether every child view of the bar is clickable.
     */
    public void setAllChildrenClickable(boolean clickable) {
        int childrenCount = getChildCount();
        for (int index = 0; index < childrenCount; index ++) {
            getChildAt(index).setClickable(clickable);
        }
    }

    /** Animate to show with some animation */
    public final void show() {
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_top);
            showAnimation.setAnimationListener(new ShowAnimationListener(this));
        }
        // The flag prevents restarting a running animation. The bar starts visible, so the first
        // show() only loads the animation.
        if (!visible) {
            startAnimation(showAnimation);
            // The flag changes when the animation starts, not when it ends, so a quick hide then
            // show reverses midway.
            visible = true;
        }
    }

    /** Animate to hide with some animation */
    public final void hide() {
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_bottom);
            hideAnimation.setAnimationListener(new HideAnimationListener(this));
        }
        if (visible) {
            startAnimation(hideAnimation);
            visible = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 3-pixel stroke is centered on y = 0, so roughly its upper half lies outside the view
        // and is clipped.
        canvas.drawLine(0, 0, getMeasuredWidth(), 0, paint);
    }

}
