/*
 * Bottom toolbar of the outfit editor: a type spinner plus help, validate and show-colors buttons,
 * whose events all go to one OutfitEditorBottomPanelListener. Every constructor inflates the
 * layout, binds views, then gives the spinner a fresh adapter, and setTypes later replaces that
 * adapter's data. Clicks and spinner selections call the listener directly, so setListener has to
 * be called before the first event is delivered. show reveals the panel with a slide animation.
 */
package co.pelrarel.app.ui.combination.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import co.pelrarel.app.R;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.combination.AddCombinationSpinnerAdapter;
import co.pelrarel.app.ui.view.OnAnimationStartListener;

import java.util.List;

public class OutfitEditorBottomPanel extends RelativeLayout {

    /**
     * Callbacks for the host. The three button methods mirror the click handlers, and
     * onTypeSelected receives the adapter item at the chosen spinner position.
     */
    public interface OutfitEditorBottomPanelListener {

        void helpButtonClicked();

        void validateButtonClicked();

        void showColorsButtonClicked();

        void onTypeSelected(Type type);
    }

    @InjectView(R.id.spinner)
    Spinner spinner;

    private OutfitEditorBottomPanelListener listener;

    private AddCombinationSpinnerAdapter adapter;

    public OutfitEditorBottomPanel(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        // Order matters: the spinner field stays null until inject runs, and afterViews uses it.
        inflate(getContext(), R.layout.view_outfit_editor_bottom_panel, this);
        ButterKnife.inject(this);
        afterViews();
    }

    public OutfitEditorBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OutfitEditorBottomPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void afterViews() {
        adapter = new AddCombinationSpinnerAdapter(getContext());
        spinner.setAdapter(adapter);
        // Starts on the second adapter entry, index 1, rather than the first.
        spinner.setSelection(1);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the Type from the same adapter the spinner displays, so position and item
                // always match.
                Type type = adapter.getItem(position);
                listener.onTypeSelected(type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnClick(R.id.help_button)
    void helpButtonClicked() {
        listener.helpButtonClicked();
    }

    @OnClick(R.id.add_combi_validate_button)
    void validateButtonClicked() {
        listener.validateButtonClicked();
    }

    @OnClick(R.id.show_colors_button)
    void showColorsButtonClicked() {
        listener.showColorsButtonClicked();
    }

    public void setTypes(List<Type> types) {
        adapter.setTypes(types);
        // Makes the spinner re-read the adapter after its list is replaced.
        adapter.notifyDataSetChanged();

    }

    public void setListener(OutfitEditorBottomPanelListener listener) {
        this.listener = listener;
    }

    public void show() {
        Animation slideToTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_to_top);
        // The panel becomes visible only when the slide starts, so it can stay hidden until show
        // is called; the animation is loaded anew on each call.
        slideToTop.setAnimationListener(new OnAnimationStartListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }
        });
        startAnimation(slideToTop);

    }


}
