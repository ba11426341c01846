/*
 * Adapter for Animation.AnimationListener that turns the repeat and end callbacks into no-ops, so
 * a subclass has to implement only onAnimationStart.
 */
package co.pelrarel.app.ui.view;

import android.view.animation.Animation;

public abstract class OnAnimationStartListener implements Animation.AnimationListener {

    @Override
    public void onAnimationRepeat(Animation animation) {
        //ignore
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //ignore
    }
}
