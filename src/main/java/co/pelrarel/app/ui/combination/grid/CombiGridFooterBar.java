/*
 * Footer bar for the combination grid. It turns its two buttons' clicks into bus events
 * (AddCombinationButtonClickedEvent, FilterByCollectionClickedEvent) and slides itself in or out.
 * Both constructors run init, which inflates the layout, binds the views and injects the bus. show
 * and hide share the shown flag, so repeated calls animate only on a change of state, while button
 * clickability is set on every call.
 */
package co.pelrarel.app.ui.combination.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.BaseActivity;
import co.pelrarel.app.ui.combination.grid.event.AddCombinationButtonClickedEvent;
import co.pelrarel.app.ui.combination.grid.event.FilterByCollectionClickedEvent;
import co.pelrarel.app.ui.view.BottomBarButton;
import co.pelrarel.app.ui.view.CombiGridFloatingButton;
import co.pelrarel.app.ui.view.OnAnimationStartListener;

import com.squareup.otto.Bus;

import javax.inject.Inject;

public class CombiGridFooterBar extends RelativeLayout {

	@Inject
	Bus bus;

	@InjectView(R.id.add_button)
	CombiGridFloatingButton addButton;
	@InjectView(R.id.footer_filter_by_collection_button)
	BottomBarButton filterByCollectionButton;

	private Animation slideBottom, slideTop;
	/**
	 * Starts true because the bar is visible once inflated, so a show() before any hide() runs no
	 * animation.
	 */
	private boolean shown = true;

	public CombiGridFooterBar(Context context) {
		super(context);
		init();
	}

	public CombiGridFooterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Order matters: the layout must be inflated before ButterKnife.inject looks up add_button
		// and the filter button, and bus must be injected before any click can post.
		inflate(getContext(), R.layout.view_combi_grid_footer_bar, this);
		ButterKnife.inject(this);
		// Fills the @Inject bus; until this runs, a click would post to null.
		BaseActivity.inject(this);

		addButton.setListener(new CombiGridFloatingButton.CombiGridFloatingButtonListener() {
			@Override
			public void onAddCombiButtonClicked() {
				bus.post(new AddCombinationButtonClickedEvent());
			}
		});
	}

	@OnClick(R.id.footer_filter_by_collection_button)
	public void filterByCollectionButton() {
		bus.post(new FilterByCollectionClickedEvent());
	}

	public void setCollectionButtonHighlight(boolean highlight) {
		filterByCollectionButton.setHighlight(highlight);
	}

	public void show() {
		// Each animation is loaded once on first use and then reused by later calls.
		if (slideTop == null) {
			slideTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_top);
			slideTop.setAnimationListener(new OnAnimationStartListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// The bar becomes visible as the slide starts, so it animates in rather than
					// popping up after the slide.
					setVisibility(VISIBLE);
				}
			});
		}
		// Clickability is restored even when the bar is already shown, undoing a hide whose slide
		// never ran.
		filterByCollectionButton.setClickable(true);
		addButton.setButtonClickable(true);
		// The shown guard keeps repeated show() calls from restarting the slide midway.
		if (!shown) {
			startAnimation(slideTop);
			shown = true;
		}
	}

	public void hide() {
		if (slideBottom == null) {
			slideBottom = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_bottom);
			slideBottom.setAnimationListener(new OnAnimationStartListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// After the slide the bar goes GONE so it stops taking layout space, and
					// clearAnimation detaches the finished animation.
					setVisibility(GONE);
					clearAnimation();
				}
			});
		}
		// Buttons stop taking taps at once, before the slide finishes, so the bar cannot post
		// events while it leaves.
		filterByCollectionButton.setClickable(false);
		addButton.setButtonClickable(false);
		// hide() while already hidden skips the animation but still disables the buttons.
		if (shown) {
			startAnimation(slideBottom);
			shown = false;
		}
	}
}
