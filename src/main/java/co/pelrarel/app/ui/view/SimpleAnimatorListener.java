package co.pelrarel.app.ui.view;

import com.nineoldandroids.animation.Animator;

/**
 * NineOldAndroids animator listener with empty methods, so callers override only the callbacks
 * they need.
 */
public abstract class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
        //ignore
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //ignore
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        //ignore
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        //ignore
    }
}
