/*
 * Helpers that fade views in and out and set activity enter and exit animations. The list overload
 * of fadeIn and fadeOutFadeIn change the real alpha property through nineoldandroids animators.
 * The other fades attach an AlphaAnimation, which changes only how the view is drawn, not its
 * alpha, visibility or touch handling. The finish variants close the activity before overriding,
 * so the animation pair applies to that exit.
 */
package co.pelrarel.app.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.view.SimpleAnimatorListener;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;

public final class AnimatorUtils {

    /**
     * Milliseconds used by fadeIn(View) and fadeOut.
     */
    private final static long DEFAULT_ANIMATION_DURATION = 300L;

    private AnimatorUtils() {
    }

    /**
     * Builds one alpha 0 to 1 animator per view, all with the same duration, and plays them
     * together after delay milliseconds, so every view in the list starts at the same moment.
     */
    public static void fadeIn(int duration, int delay, List<View> views) {

        Animator[] array = new Animator[views.size()];
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
            anim.setDuration(duration);
            array[i] = anim;
        }

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(array);
        animSetXY.setStartDelay(delay);
        animSetXY.start();
    }

    /**
     * One AlphaAnimation instance is shared by all views and started on each at once, so they run
     * in step.
     */
    public static void fadeIn(int duration, View... views) {
        Animation alphaAnim = createFadeIn(duration);
        for (View v : views) {
            v.startAnimation(alphaAnim);
        }
    }

    public static void fadeIn(View view) {
        fadeIn(view, DEFAULT_ANIMATION_DURATION);
    }

    /**
     * setAnimation attaches rather than starts, so the fade begins when the view is next drawn.
     */
    public static void fadeIn(View view, long duration) {
        Animation alphaAnim = createFadeIn(duration);
        view.setAnimation(alphaAnim);
    }

    private static Animation createFadeIn(long duration) {
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(duration);
        fadeIn.setFillAfter(true);
        fadeIn.setFillEnabled(true);
        return fadeIn;
    }

    public static void fadeOut(View view) {
        Animation fadeIn = new AlphaAnimation(1, 0);
        fadeIn.setDuration(DEFAULT_ANIMATION_DURATION);
        // Fill after keeps the view drawn transparent once the fade ends; it stays laid out and
        // clickable because only drawing changes.
        fadeIn.setFillAfter(true);
        fadeIn.setFillEnabled(true);
        view.setAnimation(fadeIn);
    }

    /**
     * Call right after startActivity, since overridePendingTransition applies to the transition
     * just requested.
     */
    public static void launchActivityTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right,
                R.anim.activity_exit_transition);
    }

    public static void finishActivityTransition(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_enter_transition,
                R.anim.slide_out_right);
    }

    public static void launchSecondaryActivityTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_to_top, R.anim.activity_exit_transition);
    }

    public static void finishSecondaryActivityTransition(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_enter_transition, R.anim.slide_to_bottom);
    }

    /**
     * outView fades to 0 and becomes GONE, and only then is inView made VISIBLE as it fades to 1;
     * endAction, which may be null, runs last. inView needs an alpha below 1 beforehand, or it
     * appears without a visible fade.
     */
    public static void fadeOutFadeIn(final View outView, final View inView,
                                     final Runnable endAction) {
        ViewPropertyAnimator.animate(outView).alpha(0).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                outView.setVisibility(View.GONE);
                ViewPropertyAnimator.animate(inView).alpha(1).setListener(
                        new SimpleAnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                                inView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (endAction != null) {
                                    endAction.run();
                                }
                            }
                        }).start();
            }
        }).start();
    }
}
