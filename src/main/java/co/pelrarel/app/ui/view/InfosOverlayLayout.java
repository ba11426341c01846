/*
 * Overlay that fades in and out over its parent and shows an infos text and a note. Every
 * constructor inflates the layout, binds the views and loads both animations. The view stays
 * INVISIBLE until show runs fadeIn, and hide, also reached through the exit button, runs fadeOut.
 * The optional listener hears about each fade when it starts, while the visibility changes only
 * when the fade ends.
 */
package co.pelrarel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.pelrarel.app.R;

public class InfosOverlayLayout extends RelativeLayout {

    @InjectView(R.id.infos_text)
    TextView infosText;

    @InjectView(R.id.note_text)
    TextView noteText;

    /**
     * Both animations are loaded once in afterViews and reused on every show and hide.
     */
    private Animation fadeIn;

    private Animation fadeOut;

    public interface OnInfosOverlayLayoutDisappearedListener {
        void onInfosOverlayLayoutDisappears();

        void onInfosOverlayLayoutAppears();
    }

    /**
     * May stay null; each callback checks for null before use.
     */
    private OnInfosOverlayLayoutDisappearedListener listener;


    public InfosOverlayLayout(Context context) {
        super(context);

        initView();
    }

    private void initView() {
        // The layout is inflated into this view, so it must exist before ButterKnife binds the
        // children.
        inflate(getContext(), R.layout.view_infos_overlay_layout, this);
        ButterKnife.inject(this);

        afterViews();
    }

    public InfosOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InfosOverlayLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setListener(OnInfosOverlayLayoutDisappearedListener listener) {
        this.listener = listener;
    }

    private void afterViews() {
        fadeIn = AnimationUtils.loadAnimation(this.getContext(), R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(this.getContext(), R.anim.fade_out);

        // The overlay starts hidden but keeps its layout space, so show can fade it in later.
        setVisibility(View.INVISIBLE);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    // The disappear notice fires at the start of the fade, while the overlay is
                    // still visible.
                    listener.onInfosOverlayLayoutDisappears();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay becomes INVISIBLE only when fadeOut finishes, so it stays on screen
                // for the whole fade.
                setVisibility(View.INVISIBLE);
            }
        });

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onInfosOverlayLayoutAppears();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is marked VISIBLE only after fadeIn completes.
                setVisibility(View.VISIBLE);
            }
        });

    }

    @OnClick(R.id.exit_button)
    void exitButtonClicked() {
        // The exit button goes through hide, so it also notifies the listener.
        hide();
    }

    public void show() {
        this.startAnimation(fadeIn);
    }

    public void hide() {
        startAnimation(fadeOut);
    }

    public void setInfos(String infos) {
        infosText.setText(infos);
    }

    public void setNote(String note) {
        noteText.setText(note);
    }

}
