package co.pelrarel.app.ui.view;

import android.view.animation.Animation;

/**
 * Animation listener with empty methods, so callers override only the callbacks they need.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
        //ignore
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //ignore
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //ignore
    }
}
