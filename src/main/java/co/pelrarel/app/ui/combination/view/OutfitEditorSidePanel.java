/*
 * Slide-in side panel listing clothes; tapping an item hands the matching Cloth to an optional
 * OutfitEditorSidePanelListener. The constructor inflates the layout and runs Dagger injection for
 * the adapter, while view binding and attaching the adapter wait for onFinishInflate. The
 * clothesListShowed flag records whether the panel is out and drives the hide button, which
 * toggles by translating the whole panel left by the list's width or back to zero.
 * showListForFirstTime is the initial entrance that makes the panel visible.
 */
package co.pelrarel.app.ui.combination.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.IconButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import co.pelrarel.app.R;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.ui.BaseActivity;
import co.pelrarel.app.ui.combination.ClothesListAdapter;
import co.pelrarel.app.ui.view.SimpleAnimatorListener;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;

import javax.inject.Inject;

public class OutfitEditorSidePanel extends RelativeLayout {

    public interface OutfitEditorSidePanelListener {

        void onClothingItemSelected(Cloth clothing);

    }

    @InjectView(R.id.clothes_list)
    ListView clothesList;

    @InjectView(R.id.clothes_hide)
    IconButton clothesHide;

    @Inject
    ClothesListAdapter clothesListAdapter;

    /**
     * Set when a show or hide starts from the toggle, but only when the first entrance animation
     * ends.
     */
    private boolean clothesListShowed;

    private OutfitEditorSidePanelListener listener;

    public OutfitEditorSidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_clothes_list_layout, this);
        // Fills clothesListAdapter from the activity's object graph; this must precede afterViews,
        // which hands that adapter to the list.
        BaseActivity.inject(this);
    }

    @Override
    protected void onFinishInflate() {
        // Binding happens here rather than in initView; by the time this panel's XML inflation
        // finishes, the constructor's inflate has already added the children that inject looks up.
        ButterKnife.inject(this);
        afterViews();
    }

    private void afterViews() {
        clothesList.setAdapter(clothesListAdapter);
    }

    public void setListener(OutfitEditorSidePanelListener listener) {
        this.listener = listener;
    }

    public void updateClothes(List<Cloth> cloths) {
        clothesListAdapter.setClothes(cloths);
        clothesListAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.clothes_hide)
    void clothesHideClicked() {
        if (clothesListShowed) {
            hideList();
        } else {
            showList();
        }
    }

    private void hideList() {
        // Width is read at click time, so a list 300 px wide moves the panel to translationX -300.
        int width = clothesList.getWidth();
        ViewPropertyAnimator.animate(this).translationX(-width).setStartDelay(0).setDuration(200)
                .setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The arrow icon swaps only when the slide ends, not when it starts.
                clothesHide.setText("{fa-angle-right}");
            }
        }).start();

        // The flag flips at once, not at animation end, so a second tap during the 200 ms slide
        // reverses direction.
        clothesListShowed = false;
    }

    private void showList() {
        // Returns to translationX 0, the resting position.
        ViewPropertyAnimator.animate(this).translationX(0).setDuration(200)
                .setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                clothesHide.setText("{fa-angle-left}");
            }

        }).start();

        clothesListShowed = true;
    }

    @OnItemClick(R.id.clothes_list)
    void clothesListItemClicked(int position) {
        // Taps are ignored while no listener is set.
        if (listener != null) {
            Cloth cloth = clothesListAdapter.getItem(position);
            listener.onClothingItemSelected(cloth);
        }
    }

    public void showListForFirstTime() {
        // Uses a view Animation instead of the property animator. Visibility and the arrow change
        // when it starts, and the flag turns true only when it ends, so a hide tap during the
        // entrance calls showList.
        Animation slideToRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_right);
        slideToRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
                clothesHide.setText("{fa-angle-left}");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clothesListShowed = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });

        startAnimation(slideToRight);

    }

}
