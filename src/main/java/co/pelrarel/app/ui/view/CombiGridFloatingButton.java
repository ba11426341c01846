/*
 * Floating add button that forwards clicks to one optional listener instead of a bus. Every
 * constructor runs init, which inflates the layout horizontally into this view and binds
 * addCombiButton together with its click handler.
 */
package co.pelrarel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.pelrarel.app.R;

public class CombiGridFloatingButton extends FloatingButton {

    @InjectView(R.id.add_combi_button)
    View addCombiButton;

    /**
     * Holds at most one listener; setListener replaces any earlier one, and null turns forwarding
     * off.
     */
    private CombiGridFloatingButtonListener listener;

    public CombiGridFloatingButton(Context context) {
        super(context);
        init();
    }

    public CombiGridFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CombiGridFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CombiGridFloatingButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setListener(CombiGridFloatingButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Clicks that arrive before setListener, or after it was given null, are dropped without
     * effect.
     */
    @OnClick(R.id.add_combi_button)
    public void addCombiButtonClicked() {
        if(listener != null) {
            listener.onAddCombiButtonClicked();
        }
    }

    /**
     * Relies on addCombiButton having been bound by init, which every constructor calls.
     */
    public void setButtonClickable(boolean clickable) {
        addCombiButton.setClickable(clickable);
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_add_combi_button, this, true);
        ButterKnife.inject(this);
    }

    public interface CombiGridFloatingButtonListener {
        void onAddCombiButtonClicked();
    }
}
