/*
 * Binds the footer title TextView into a BottomBarButton: inject looks it up in source as a
 * required view and casts it, and reset sets the field back to null.
 */
package co.pelrarel.app.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import co.pelrarel.app.R;

public class BottomBarButton$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, co.pelrarel.app.ui.view.BottomBarButton target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.footer_button_title, "field 'footerButtonTitle'");
        target.footerButtonTitle = (android.widget.TextView) view;
    }

    public static void reset(co.pelrarel.app.ui.view.BottomBarButton target) {
        target.footerButtonTitle = null;
    }
}
