/*
 * Binds the title and icon TextViews of a FooterActionBarButton from a view source, and clears
 * them in reset.
 */
package co.pelrarel.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import co.pelrarel.app.R;

/**
 * Injector for the views of FooterActionBarButton, generated with ButterKnife.
 */
public class FooterActionBarButton$$ViewInjector {
    public static void inject(Finder finder, final FooterActionBarButton target, Object source) {
        View view;
        // The description string names the field in the error raised when the id is missing. The
        // result is cast to TextView.
        view = finder.findRequiredView(source, R.id.footer_button_title, "field 'footerButtonTitle'");
        target.footerButtonTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.footer_button_icon, "field 'footerButtonIcon'");
        target.footerButtonIcon = (TextView) view;
    }

    /**
     * After reset, the button must not set text or colors until inject runs again.
     */
    public static void reset(FooterActionBarButton target) {
        target.footerButtonTitle = null;
        target.footerButtonIcon = null;
    }
}
