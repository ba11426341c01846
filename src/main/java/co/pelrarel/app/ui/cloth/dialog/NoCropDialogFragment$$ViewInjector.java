/*
 * Binds the checkbox of an inflated NoCropDialogFragment layout for ButterKnife after the
 * inherited MaterialDialogFragment views, and reset() clears it again.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.view.View;

import butterknife.ButterKnife;

import co.pelrarel.app.R;

public class NoCropDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final co.pelrarel.app.ui.cloth.dialog.NoCropDialogFragment target, Object source) {
    co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // Fails with an error naming 'checkBox' if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = (android.widget.CheckBox) view;
  }

  public static void reset(co.pelrarel.app.ui.cloth.dialog.NoCropDialogFragment target) {
    co.pelrarel.app.ui.view.MaterialDialogFragment$$ViewInjector.reset(target);
    target.checkBox = null;
  }
}
