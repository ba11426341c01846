/*
 * Footer bar button built from an inflated layout whose title comes from the bottomBarText XML
 * attribute. The attribute-taking constructors read styles before initView; the Context-only one
 * skips that, so its title text stays null. initView inflates the layout, binds the title and
 * remembers its starting color. setHighlight switches between the accent color with the
 * highlighted arrow and the remembered color with the plain arrow.
 */
package co.pelrarel.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.pelrarel.app.R;

public class BottomBarButton extends RelativeLayout {

    /**
     * Static cache of the accent color, shared by all instances and loaded on the first highlight;
     * 0 means it has not been loaded yet.
     */
    private static int highlightColor = 0;

    @InjectView(R.id.footer_button_title)
    TextView footerButtonTitle;

    private int currentTextColor;

    private String text;

    public BottomBarButton(Context context) {
        super(context);
        initView();
    }

    public BottomBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyles(context, attrs);
        initView();
    }

    private void obtainStyles(Context context, AttributeSet attrs) {
        // The TypedArray must be recycled, which is why recycle sits in a finally block that runs
        // even if reading throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BottomBarButton, 0, 0);

        try {
            text = a.getString(R.styleable.BottomBarButton_bottomBarText);
        } finally {
            a.recycle();
        }
    }

    public BottomBarButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        obtainStyles(context, attrs);
        initView();
    }

    /**
     * obtainStyles has to run first so text is known here. currentTextColor is captured before any
     * highlight, so setHighlight(false) restores the layout's original color.
     */
    public void initView() {
        inflate(getContext(), R.layout.view_footer_action_bar_button, this);
        ButterKnife.inject(this);

        footerButtonTitle.setText(text);
        currentTextColor = footerButtonTitle.getCurrentTextColor();
    }

    public void setHighlight(boolean highlight) {
        if (highlight) {
            if (highlightColor == 0) {
                highlightColor = getResources().getColor(R.color.accent_color);
            }
            setColor(highlightColor);
            Drawable arrow = getResources().getDrawable(R.drawable.ic_arrow_highlight);
            footerButtonTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        } else {
            setColor(currentTextColor);
            Drawable arrow = getResources().getDrawable(R.drawable.ic_arrow);
            footerButtonTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        }
    }

    private void setColor(int color) {
        footerButtonTitle.setTextColor(color);
    }
}
