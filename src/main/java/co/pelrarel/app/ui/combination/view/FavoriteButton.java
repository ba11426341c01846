/*
 * Check box drawn as a heart icon: checked shows a filled heart in the red color resource,
 * unchecked an outlined heart in white. Each constructor and each setChecked call run
 * Iconify.addIcons, which turns the {fa-...} tokens in the text into icon glyphs.
 */
package co.pelrarel.app.ui.combination.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import co.pelrarel.app.R;

import com.joanzapata.android.iconify.Iconify;

public class FavoriteButton extends CheckBox {

    public FavoriteButton(Context context) {
        super(context);
        Iconify.addIcons(this);
    }

    public FavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Iconify.addIcons(this);
    }

    public FavoriteButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Iconify.addIcons(this);
    }

    @Override
    public void setChecked(boolean checked) {
        // Super runs first so the checked state is stored and listeners are notified before the
        // text changes.
        super.setChecked(checked);

        if(checked) {
            setText("{fa-heart}");
            int color = getResources().getColor(R.color.pelrarel_red);
            setTextColor(color);
        } else {
            setText("{fa-heart-o}");
            int color =  getResources().getColor(R.color.white);
            setTextColor(color);
        }
        // Must follow setText, otherwise the new token text is shown unconverted.
        Iconify.addIcons(this);
    }
}
