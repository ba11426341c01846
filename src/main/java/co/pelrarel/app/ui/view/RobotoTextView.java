/*
 * Text view that draws its text in one of the bundled Roboto fonts. The style comes from the
 * robotoTextStyle XML attribute, defaulting to Regular, or from setTextStyle. Fonts are loaded
 * from assets into a static cache shared by every instance, so each style's file is read only on
 * its first use.
 */
package co.pelrarel.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import co.pelrarel.app.R;

import java.util.HashMap;

public class RobotoTextView extends TextView {

    /**
     * Keyed by the TextStyle ordinal; entries are never removed.
     */
    private static HashMap<Integer, Typeface> typefaces = new HashMap<>();
    /**
     * Only used by the XML constructors; setTextStyle does not update it.
     */
    private int textStyle;

    public enum TextStyle {
        Thin("fonts/Roboto-Thin.ttf"),
        Light("fonts/Roboto-Light.ttf"),
        LightItalic("fonts/Roboto-LightItalic.ttf"),
        Medium("fonts/Roboto-Medium.ttf"),
        Regular("fonts/Roboto-Regular.ttf"),
        Bold("fonts/Roboto-Bold.ttf");

        private String path;

        TextStyle(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public static TextStyle fromIndex(int index) {
            // Maps the stored attribute value by declaration order, so the XML enum values must
            // follow this order: 0 is Thin and 4 is Regular.
            return values()[index];
        }
    }

    public RobotoTextView(Context context) {
        super(context);
        setTextStyle(TextStyle.Regular);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyles(context, attrs);
        loadTypeface();
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        obtainStyles(context, attrs);
        loadTypeface();
    }

    private void obtainStyles(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.RobotoTextView, 0, 0);

        try {
            // Regular is the default when the attribute is not set.
            textStyle = a.getInt(R.styleable.RobotoTextView_robotoTextStyle, TextStyle.Regular.ordinal());
        } finally {
            a.recycle();
        }
    }

    private void loadTypeface() {
        TextStyle style = TextStyle.fromIndex(textStyle);
        loadTypeface(style);
    }

    private void loadTypeface(TextStyle style) {
        // Fonts are not applied while the view is rendered in the layout editor.
        if (!isInEditMode()) {
            // Typefaces are cached per style to avoid reloading assets
            int key = style.ordinal();
            Typeface typeface = typefaces.get(key);
            if (typeface == null) {
                // On a cache miss the font is loaded from its asset path and stored for later
                // views.
                typeface = Typeface.createFromAsset(getResources().getAssets(), style.getPath());
                typefaces.put(key, typeface);
            }
            setTypeface(typeface);
        }
    }

    /**
     * Applies the font immediately, going through the same cache as the XML path.
     */
    public void setTextStyle(TextStyle textStyle) {
        loadTypeface(textStyle);
    }
}
