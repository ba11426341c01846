/*
 * Top bar counterpart of DetailBottomBar with the same showing flag and toggle logic, but using
 * the second set of slide resources. Here the animation named slideToTop hides the bar and
 * slideToBottom shows it. Visibility becomes GONE when hiding ends and VISIBLE when showing
 * starts.
 */
package co.pelrarel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import co.pelrarel.app.R;

public class DetailTopBar extends RelativeLayout {

    private Animation slideToTop;
    private Animation slideToBottom;
    /**
     * Records only the last hide or show request; toggle reads it to choose the other one.
     */
    private boolean showing = true;

    public DetailTopBar(Context context) {
        super(context);
        loadAnimations();
    }

    public DetailTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAnimations();
    }

    public DetailTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAnimations();
    }

    /**
     * The roles are the mirror image of DetailBottomBar's: the animation named slideToTop gets the
     * GONE listener and is the one hide starts.
     */
    private void loadAnimations() {
        slideToTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_top2);
        slideToBottom = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_bottom2);
        slideToTop.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }
        });
        slideToBottom.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }
        });
    }

    public void hide() {
        this.startAnimation(slideToTop);
        showing = false;
    }

    public void show() {
        this.startAnimation(slideToBottom);
        showing = true;
    }

    public void toggle() {
        if(showing) {
            hide();
        } else {
            show();
        }
    }
}
