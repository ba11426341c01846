/*
 * Bottom bar of the clothing grid, holding an add button and two filter buttons. Construction
 * inflates the layout into the bar, binds its child views and injects bus; the filter buttons post
 * click events on that bus. show and hide set every button's clickability on each call but slide
 * the bar only when the shown flag changes, loading each animation once on first use. For example
 * hide, hide, show: the first hide slides down and clears shown, the second only disables buttons,
 * and show re-enables them and slides up.
 */
package co.pelrarel.app.ui.cloth.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.BaseActivity;
import co.pelrarel.app.ui.cloth.gallery.event.FilterByInfosClickedEvent;
import co.pelrarel.app.ui.cloth.gallery.event.FilterByTypeClickedEvent;
import co.pelrarel.app.ui.view.BottomBarButton;
import co.pelrarel.app.ui.view.ClothGridFloatingButton;
import co.pelrarel.app.ui.view.OnAnimationStartListener;

import com.squareup.otto.Bus;

import javax.inject.Inject;

public class ClothGridFooterBar extends RelativeLayout {

    @InjectView(R.id.add_button)
    ClothGridFloatingButton addButton;

    @InjectView(R.id.footer_filter_by_type_button)
    BottomBarButton footerTypeButton;
    @InjectView(R.id.footer_filter_by_infos_button)
    BottomBarButton footerInfosButton;

    @Inject
    Bus bus;

    private Animation slideBottom;
    private Animation slideTop;

    /**
     * Records the last requested state, not animation progress; starting at true makes the first
     * show skip animating and the first hide animate.
     */
    private boolean shown = true;

    public ClothGridFooterBar(Context context) {
        super(context);
        init();
    }

    public ClothGridFooterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Views are inflated before ButterKnife.inject, which needs the child ids to exist;
        // BaseActivity.inject then supplies bus.
        inflate(getContext(), R.layout.view_cloth_grid_footer_bar, this);
        ButterKnife.inject(this);
        BaseActivity.inject(this);
    }

    @OnClick(R.id.footer_filter_by_infos_button)
    public void filterByInfosButtonClicked() {
        bus.post(new FilterByInfosClickedEvent());

    }

    @OnClick(R.id.footer_filter_by_type_button)
    public void filterByTypeButtonClicked() {
        bus.post(new FilterByTypeClickedEvent());
    }

    public void setFilterButtonHighlight(boolean highlight) {
        // The filter highlight applies to the type filter button.
        footerTypeButton.setHighlight(highlight);
    }

    public void setInfosButtonHighlight(boolean highlight) {
        footerInfosButton.setHighlight(highlight);
    }

    public void show() {
        if(slideTop == null) {
            slideTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_top);
            slideTop.setAnimationListener(new OnAnimationStartListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Made visible as the slide-in starts, undoing the GONE set when the slide-out
                    // ended.
                    setVisibility(View.VISIBLE);
                }
            });
        }

        // Clickability is restored on every call, even if the bar is already shown.
        footerInfosButton.setClickable(true);
        footerTypeButton.setClickable(true);
        addButton.setButtonsClickable(true);
        if(!shown) {
            startAnimation(slideTop);
            shown = true;
        }
    }

    public void hide() {
        if(slideBottom == null) {
            slideBottom = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_bottom);
            slideBottom.setAnimationListener(new OnAnimationStartListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The bar becomes GONE only once the slide-out finishes, so it stays on screen
                    // during the animation.
                    setVisibility(View.GONE);
                    clearAnimation();

                }

            });
        }

        // Buttons are disabled at once, before the slide-out ends, so taps during the animation do
        // nothing.
        footerInfosButton.setClickable(false);
        footerTypeButton.setClickable(false);
        addButton.setButtonsClickable(false);

        if(shown) {
            startAnimation(slideBottom);
            shown = false;
        }
    }
}
