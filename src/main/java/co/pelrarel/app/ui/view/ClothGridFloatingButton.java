/*
 * Floating pair of buttons for adding clothes that turns clicks into bus events: import posts
 * ImportFromGalleryClickedEvent and take-picture posts TakePictureClickedEvent. Every constructor
 * calls init, which inflates the layout into this view, binds the views and click handlers, and
 * then has BaseActivity inject the bus. The bus must be set before a click arrives.
 * setButtonsClickable switches both buttons at once.
 */
package co.pelrarel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectViews;
import butterknife.OnClick;

import co.pelrarel.app.R;
import co.pelrarel.app.ui.BaseActivity;
import co.pelrarel.app.ui.cloth.gallery.event.ImportFromGalleryClickedEvent;
import co.pelrarel.app.ui.cloth.gallery.event.TakePictureClickedEvent;

import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

public class ClothGridFloatingButton extends FloatingButton {

    /**
     * Setter that ButterKnife.apply runs on each view in the list with the same Boolean value.
     */
    static final ButterKnife.Setter<View, Boolean> CLICKABLE = new ButterKnife.Setter<View, Boolean>() {
        @Override
        public void set(View view, Boolean clickable, int index) {
            view.setClickable(clickable);
        }
    };

    @InjectViews({R.id.import_button, R.id.take_picture_button})
    List<View> buttons;

    private boolean shown = true;

    @Inject
    Bus bus;

    public ClothGridFloatingButton(Context context) {
        super(context);
        init();
    }

    public ClothGridFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClothGridFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ClothGridFloatingButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setButtonsClickable(boolean clickable) {
        ButterKnife.apply(buttons, CLICKABLE, clickable);
    }

    @OnClick(R.id.import_button)
    public void importButtonClicked() {
        bus.post(new ImportFromGalleryClickedEvent());
    }

    @OnClick(R.id.take_picture_button)
    public void takePictureButtonClicked() {
        bus.post(new TakePictureClickedEvent());
    }

    /**
     * Inflating with attachToRoot true puts the layout's children straight into this horizontal
     * LinearLayout. ButterKnife.inject needs those children present, so it must come after the
     * inflate.
     */
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_add_cloth_button, this, true);
        ButterKnife.inject(this);
        BaseActivity.inject(this);
    }
}
