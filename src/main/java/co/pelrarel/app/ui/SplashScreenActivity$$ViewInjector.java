/*
 * Binds the view with id R.id.logo to the activity's logo field on inject, and clears the field on
 * reset; findRequiredView fails if that view is missing from the layout.
 */
package co.pelrarel.app.ui;

import android.widget.ImageView;

import butterknife.ButterKnife.Finder;

import co.pelrarel.app.R;

public class SplashScreenActivity$$ViewInjector {
  public static void inject(Finder finder, final co.pelrarel.app.ui.SplashScreenActivity target, Object source) {
    target.logo = (ImageView) finder.findRequiredView(source, R.id.logo, "field 'logo'");
  }

  public static void reset(co.pelrarel.app.ui.SplashScreenActivity target) {
    target.logo = null;
  }
}
