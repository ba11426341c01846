package co.pelrarel.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.pelrarel.app.AppStyleables;
import co.pelrarel.app.R;

/**
 * Button of the app footer. Two TextView inside the button:<br />
 * - Icon<br />
 * - Button title
 */
public class FooterActionBarButton extends RelativeLayout {

    @InjectView(R.id.footer_button_title) TextView footerButtonTitle;
    @InjectView(R.id.footer_button_icon) TextView footerButtonIcon;

    /** Color to be used for highlighted buttons */
    private static int highlightColor;

    /** Default text color of the button */
    private int defaultTextColor;

    /** Store the button title from xml files */
    private String title;

    /**
     * Without attributes, title stays null and the title view shows no text.
     */
    public FooterActionBarButton(Context context) {
        super(context);
        setup();
    }

    public FooterActionBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before setup() so that the title is known when the layout is bound.
        readAttributes(context, attrs);
        setup();
    }

    /** Read attibutes from xml:
     * <ul>
     * <li>title: Button title</li>
     * </ul>
     *
     * @param context Context used to read the attributes
     * @param attrs Attibute of the view, should include title
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, AppStyleables.FooterActionBarButton, 0, 0);
        try {
            // Index 0 is the first entry of AppStyleables.FooterActionBarButton. The result is
            // null when the attribute is absent.
            title = a.getString(0);
        } finally {
            // Recycling in finally releases the TypedArray even if reading throws.
            a.recycle();
        }
    }

    public FooterActionBarButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        setup();
    }

    /** Inflate the layout, bind the views and show the title */
    private void setup() {
        inflate(getContext(), R.layout.view_footer_action_bar_button, this);
        ButterKnife.inject(this);
        footerButtonTitle.setText(title);
        // Captured right after inflation, before any highlight, so that setHighlight(false)
        // restores the layout's own color.
        defaultTextColor = footerButtonTitle.getCurrentTextColor();
    }

    /**
     * Toggle a button to use a specific highlight color define in R.color.pelrarel_red
     * @param highlight True to use the highlight color, false to restore the default color
     */
    public void setHighlight(boolean highlight) {
        if (highlight) {
            // The color is shared by all buttons and loaded once. 0 means not yet loaded, so a
            // resource equal to 0 would be reread each time.
            if (highlightColor == 0) {
                highlightColor = getResources().getColor(R.color.pelrarel_red);
            }
            applyTextColor(highlightColor);
        } else {
            applyTextColor(defaultTextColor);
        }
    }
    private void applyTextColor(int color) {
        footerButtonTitle.setTextColor(color);
        footerButtonIcon.setTextColor(color);
    }

}
