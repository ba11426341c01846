/*
 * Bottom bar that slides out of and back into view with two loaded animations and tracks its
 * requested state in showing. The hide animation sets visibility to GONE when it ends, so the bar
 * takes no space while hidden. The show animation sets VISIBLE as soon as it starts, so the
 * slide-in is visible.
 */
package co.pelrarel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import co.pelrarel.app.R;

public class DetailBottomBar extends RelativeLayout {

    private Animation slideToTop;
    private Animation slideToBottom;
    /**
     * Starts true because the bar is treated as visible when created. It flips when an animation
     * is started, not when it ends, so a quick second toggle reverses the last request.
     */
    private boolean showing = true;

    public DetailBottomBar(Context context) {
        super(context);
        loadAnimations();
    }

    public DetailBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAnimations();
    }

    public DetailBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAnimations();
    }

    private void loadAnimations() {
        slideToTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_top);
        slideToBottom = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_bottom);
        slideToBottom.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }
        });
        slideToTop.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }
        });
    }

    public void hide() {
        this.startAnimation(slideToBottom);
        showing = false;
    }

    public void show() {
        this.startAnimation(slideToTop);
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
