/*
 * Shows one combination item: an image, a name, a favorite check box and an options button,
 * inflated from a layout into this frame and bound by ButterKnife. Callers attach listeners, set
 * the name and favorite state, and clear or fetch the image view. setOptionsButtonVisible both
 * shows or hides the options button and re-anchors the favorite box, so the box moves into the
 * corner the options button leaves free.
 */
package co.pelrarel.app.ui.combination.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.util.ViewUtils;

public class CombinationItemView extends FrameLayout {

    @InjectView(R.id.combination_image)
    ImageView combinationImage;

    @InjectView(R.id.combination_name)
    TextView combinationName;

    @InjectView(R.id.combination_favorite_button)
    CheckBox combinationFavoriteButton;

    @InjectView(R.id.combination_options_button)
    View combinationOptionsButton;

    public CombinationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflation must come before inject, because inject looks the child views up inside this
        // view.
        inflate(getContext(), R.layout.view_combination_item, this);
        ButterKnife.inject(this);
        // Enlarges the favorite box's touch target through ViewUtils, with 60 as the amount.
        ViewUtils.expandTouchableArea(combinationFavoriteButton, 60);

    }

    /**
     * Despite the name, this installs a checked-change listener, so it also fires when
     * setCombinationFavoriteButtonChecked changes the state from code.
     */
    public void setOnClickListenerForFavorite(
            CompoundButton.OnCheckedChangeListener listener) {
        combinationFavoriteButton.setOnCheckedChangeListener(listener);
    }

    public void setOnClickListenerForOptions(OnClickListener listener) {
        combinationOptionsButton.setOnClickListener(listener);
    }

    public ImageView getCombinationImage() {
        return combinationImage;
    }

    public void resetImage() {
        // Replaces whatever image was shown with the transparent color resource.
        combinationImage.setImageResource(android.R.color.transparent);
    }

    public void setCombinationName(String name) {
        combinationName.setText(name);
    }

    public void setCombinationFavoriteButtonChecked(boolean favorite) {
        combinationFavoriteButton.setChecked(favorite);
    }

    public void setOptionsButtonVisible(boolean visible) {
        combinationOptionsButton.setVisibility(visible ? VISIBLE : GONE);

        // The cast requires the favorite box's parent in the inflated layout to be a
        // RelativeLayout; any other parent type throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) combinationFavoriteButton.getLayoutParams();
        int w = layoutParams.width;
        int h = layoutParams.height;

        // Fresh params copy only width and height, dropping earlier rules and margins, so LEFT_OF
        // and ALIGN_PARENT_RIGHT never pile up across repeated calls.
        RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(w, h);
        newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (visible) {
            newLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.combination_options_button);
        } else {
            newLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        combinationFavoriteButton.setLayoutParams(newLayoutParams);
    }
}
