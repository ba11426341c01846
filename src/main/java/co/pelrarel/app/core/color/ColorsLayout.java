/*
 * Shows a list of colours as a row of equal-weight swatches and reports taps to a listener. Both
 * constructors inflate view_colors into this layout. addColors then clears all children and adds
 * one TextView per ColorItem.
 */
package co.pelrarel.app.core.color;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.pelrarel.app.R;

import java.util.List;

public class ColorsLayout extends LinearLayout {

    public interface ColorsLayoutListener {
        void onColorItemSelected(ColorItem colorItem);
    }

    public ColorsLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_colors, this);
    }

    public ColorsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Discards the inflated children as well as any earlier swatches, so calling it again replaces
     * the row. Each view is tagged with its hex string, and taps are ignored when listener is
     * null.
     */
    public void addColors(List<ColorItem> colors, final ColorsLayoutListener listener) {
        removeAllViewsInLayout();
        for (final ColorItem color : colors) {
            TextView textView = createColorView(color);
            textView.setTag(color.getColor());
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onColorItemSelected(color);
                    }
                }
            });
            addView(textView);
        }

    }

    private TextView createColorView(ColorItem colorItem) {
        final TextView textView = new TextView(getContext());
        // A size of 0 with weight 1 splits the space evenly along the layout's orientation; for
        // example, five colours in a 500 px row get 100 px each.
        final LayoutParams params =
                new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        textView.setLayoutParams(params);
        String color = colorItem.getColor();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        textView.setBackgroundColor(Color.parseColor(color));
        return textView;
    }

}
