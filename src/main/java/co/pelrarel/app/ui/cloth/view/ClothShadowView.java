/*
 * Draws a faint, blurred oval shadow band across the vertical middle of the view, running
 * horizontally between bounds given from outside. The constructor builds one reusable paint with a
 * 7 px normal blur mask and low alpha. onDraw rebuilds a black-to-transparent radial gradient
 * centred on the band each time it runs. setLeftAndRight does not request a redraw, so new bounds
 * show on the next draw pass.
 */
package co.pelrarel.app.ui.cloth.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ClothShadowView extends View {

    private Paint shadowPaint;
    private int left;
    private int right;
    private BlurMaskFilter blurMaskFilter;

    public ClothShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        blurMaskFilter = new BlurMaskFilter(7f, BlurMaskFilter.Blur.NORMAL);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);
        // An alpha of 18 out of 255 keeps the shadow faint; it still applies once the gradient
        // shader is set.
        shadowPaint.setAlpha(18);
        shadowPaint.setMaskFilter(blurMaskFilter);
    }

    public void setLeftAndRight(int left, int right) {
        this.left = left;
        this.right = right;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int shadowHeight = 30;
        // The band is 30 px tall and centred vertically: for a 100 px tall view, top = 50 - 15 =
        // 35, then becomes 65, so the rect spans 35 to 65 with its centre at 50.
        int top = getHeight() / 2 - shadowHeight / 2;
        top = top + shadowHeight;
        Rect shadow = new Rect(left, top - shadowHeight, right, top);
        // The fixed 400 px radius fades from black at the band's centre to transparent 400 px
        // away.
        RadialGradient gradient = new RadialGradient(shadow.centerX(), shadow.centerY(), 400f,
            Color.BLACK, Color.TRANSPARENT,
            Shader.TileMode.CLAMP);
        shadowPaint.setShader(gradient);
        canvas.drawOval(new RectF(shadow), shadowPaint);
    }
}
